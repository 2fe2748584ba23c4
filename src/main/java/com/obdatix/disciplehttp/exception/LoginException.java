package com.obdatix.disciplehttp.exception;

/**
 * The server says the user's login is no longer valid.
 */
public class LoginException extends BaseException {
    public LoginException(int code, String msg) {
        super(code, msg);
    }
}
