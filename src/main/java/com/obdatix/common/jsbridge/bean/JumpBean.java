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

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }
}
