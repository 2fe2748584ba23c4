package com.obdatix.disciplehttp.response;

import java.io.Serializable;

/**
 * The envelope of every api answer: code, msg, success and the data.
 */
public class BaseResponse<T> implements Serializable {
    private Integer code;
    private String msg;
    private Boolean success;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The message of a failed answer (the envelope has one message for both outcomes). */
    public String getErrMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success != null && success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
