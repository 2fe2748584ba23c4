package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;

/** Payload of the tip that offers to keep a repeated text as a phrase (type 1004). */
public class PhraseTipsMessage implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
