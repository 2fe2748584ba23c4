package com.drabevia.sdk.mdsdk.shouguan.bean;

import java.io.Serializable;
import java.util.List;

/** The ad server's answer to sgtask/usertask. */
public class SgResponse implements Serializable {
    private int code;
    private String msg;
    private List<ShouGuanAdBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ShouGuanAdBean> getData() { return data; }
    public void setData(List<ShouGuanAdBean> data) { this.data = data; }
}
