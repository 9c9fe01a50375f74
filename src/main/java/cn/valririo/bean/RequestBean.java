package cn.valririo.bean;

/**
 * A request the HTTP task sends. The name is the request's action path, query included.
 */
public interface RequestBean {
    String getRequestName();
}
