package com.obdatix.common.entity;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private String type;
    private long dataId;
    private String pushOrderNumber;
    private String title;
    private String content;
    private String targetUrl;
    private boolean shareWeb;
    public String jumpKey;

    public String getType() {
        return type;
    }

    public long getDataId() {
        return dataId;
    }

    public String getPushOrderNumber() {
        return pushOrderNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isShareWeb() {
        return shareWeb;
    }
}
