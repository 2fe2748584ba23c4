package com.obdatix.disciplehttp.exception;

/**
 * The server answered with an HTTP error status (the code), or gave no body.
 */
public class BadNetException extends BaseException {
    public BadNetException(int code, String msg) {
        super(code, msg);
    }
}
