/*
 * Serializable response with two pairs of counts, a total and a finished count for h5 items and
 * the same for vedio items, exposed through getters and setters and kept from shrinking by @Keep.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class IncentiveNumberResp implements Serializable {

    /**
     * Each count defaults to 0 when the response never sets it, so a missing value reads the same
     * as zero.
     */
    private int h5Num;
    private int h5NumFinish;
    private int vedioNum;
    private int vedioNumFinish;

    public int getH5Num() {
        return h5Num;
    }

    public void setH5Num(int h5Num) {
        this.h5Num = h5Num;
    }

    public int getH5NumFinish() {
        return h5NumFinish;
    }

    public void setH5NumFinish(int h5NumFinish) {
        this.h5NumFinish = h5NumFinish;
    }

    public int getVedioNum() {
        return vedioNum;
    }

    public void setVedioNum(int vedioNum) {
        this.vedioNum = vedioNum;
    }

    public int getVedioNumFinish() {
        return vedioNumFinish;
    }

    public void setVedioNumFinish(int vedioNumFinish) {
        this.vedioNumFinish = vedioNumFinish;
    }
}
