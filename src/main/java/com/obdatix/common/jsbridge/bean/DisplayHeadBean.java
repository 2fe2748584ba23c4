package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class DisplayHeadBean implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
