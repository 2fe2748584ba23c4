package com.obdatix.common.entity;

import java.io.Serializable;

public class WebEntity implements Serializable {
    private boolean showed;
    private String backGroundUrl;
    private String targetUrl;

    public boolean isShowed() {
        return showed;
    }

    public String getBackGroundUrl() {
        return backGroundUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
