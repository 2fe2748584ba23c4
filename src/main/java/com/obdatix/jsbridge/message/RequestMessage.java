package com.obdatix.jsbridge.message;

/**
 * A page's call to the app: the name of the native function and its parameters (JSON text).
 */
public class RequestMessage {
    private String fnName;
    private String params;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
