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
}
