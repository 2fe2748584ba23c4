package com.obdatix.common.ad;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private long uid;
    private String mediaExtra;
    private String transId;

    public long getUid() {
        return uid;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
