/*
 * Serializable response saying whether an ad should be shown, plus an integer time; @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.obdatix.customer.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class AdvStatusResp implements Serializable {

    private boolean show;
    private int time;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
