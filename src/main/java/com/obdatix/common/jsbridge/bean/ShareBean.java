package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;
    private boolean showBtn;
    private boolean showCopyUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public boolean isShowCopyUrl() {
        return showCopyUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public void setShowCopyUrl(boolean showCopyUrl) {
        this.showCopyUrl = showCopyUrl;
    }
}
