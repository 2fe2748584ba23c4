package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class CopyToClipBoardBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
