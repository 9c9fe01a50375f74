// Stand-in for the maker's utility library (com.jalreza.utils): base class of the server's answer beans
// ({errorCode, errorMessage, result}); subclasses declare their own result field.
package com.jalreza.utils;

public class ResponseBean {
}
