/*
 * Checks on a response's code, message and success flag, plus a hook for an invalid login.
 */
package com.obdatix.disciplehttp.transformer;

public interface ResponseValidator {

    boolean isErrorResponse(Integer code, String msg, Boolean success);

    boolean isLoginInvalid(Integer code, String msg, Boolean success);

    void loginInvalid();
}
