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

    // fastjson fills the payload of a push through these
    public void setType(String type) {
        this.type = type;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setPushOrderNumber(String pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareWeb(boolean shareWeb) {
        this.shareWeb = shareWeb;
    }
}
