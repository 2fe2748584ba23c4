package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class DisplayHeadBean implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
