package com.obdatix.common.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import java.io.Serializable;

public class PushMessageBean extends BaseJumpEntity implements Serializable {
    private String type;
    private long dataId;
    private String pushOrderNumber;
    private String title;
    private String content;
    private String targetUrl;
    private boolean shareWeb;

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
