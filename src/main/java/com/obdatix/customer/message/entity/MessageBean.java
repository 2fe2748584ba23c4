package com.obdatix.customer.message.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

/**
 * One push, notice or recommendation. openType 1 opens targetUrl as a web page, 2 jumps by jumpKey (or by
 * targetUrl with param when there is no jumpKey).
 */
public class MessageBean extends BaseJumpEntity {
    private String messageId;
    private String title;
    private String content;
    private String logo;
    private String coverUrl;
    private String targetUrl;
    private String finishTime;
    private int msgType;
    private int openType;
    private boolean readed;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getParam() {
        return param;
    }
}
