package com.obdatix.common.entity;

import java.io.Serializable;

public class ShareContentClassifys implements Serializable {
    private String title;
    private String weixinFriend;
    private String weixinTalk;
    private String qQShare;
    private String qQTalk;
    private String sinaWb;
    private String chatTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeixinFriend() {
        return weixinFriend;
    }

    public void setWeixinFriend(String weixinFriend) {
        this.weixinFriend = weixinFriend;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public void setWeixinTalk(String weixinTalk) {
        this.weixinTalk = weixinTalk;
    }

    public String getQQShare() {
        return qQShare;
    }

    public void setQQShare(String qQShare) {
        this.qQShare = qQShare;
    }

    public String getQQTalk() {
        return qQTalk;
    }

    public void setQQTalk(String qQTalk) {
        this.qQTalk = qQTalk;
    }

    public String getSinaWb() {
        return sinaWb;
    }

    public void setSinaWb(String sinaWb) {
        this.sinaWb = sinaWb;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }
}
