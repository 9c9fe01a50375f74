package cn.valririo.request;

/**
 * Base of the request beans. cmd "get" sends the action path with HTTP GET; without it the
 * request's body is posted.
 */
public class JiaHttpRequest {
    protected String cmd;
}
