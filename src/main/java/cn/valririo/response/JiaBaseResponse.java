package cn.valririo.response;

/**
 * Base of the classes a request's result is parsed into (GPActionCode.findClass picks one).
 */
public class JiaBaseResponse {
}
