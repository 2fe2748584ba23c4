/*
 * Business-level failure with a numeric code and a message, plus an optional payload set after
 * construction.
 */
package com.obdatix.disciplehttp.exception;

public class BusinessException extends BaseException {
    private Object data;
    public BusinessException(int code, String msg) {
        super(code, msg);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
