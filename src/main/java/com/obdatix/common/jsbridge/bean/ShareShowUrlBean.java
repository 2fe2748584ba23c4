package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class ShareShowUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
