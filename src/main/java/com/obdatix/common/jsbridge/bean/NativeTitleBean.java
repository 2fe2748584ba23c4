package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class NativeTitleBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
