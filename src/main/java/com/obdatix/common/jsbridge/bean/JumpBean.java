package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class JumpBean implements Serializable {
    private String text;
    private String url;
    private boolean showBtn;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBtn() {
        return showBtn;
    }
}
