/*
 * Holds three ad code strings; each getter returns an empty string in place of null, so readers
 * never get null, while the setters store whatever they are given, null included.
 */
package com.obdatix.common.entity;

public class VideoAdCodeBean {

    private String csjRewardCode;
    private String csjFullCode;
    private String ylhRewardCode;

    public String getCsjRewardCode() {
        return csjRewardCode == null ? "" : csjRewardCode;
    }

    public void setCsjRewardCode(String csjRewardCode) {
        this.csjRewardCode = csjRewardCode;
    }

    public String getCsjFullCode() {
        return csjFullCode == null ? "" : csjFullCode;
    }

    public void setCsjFullCode(String csjFullCode) {
        this.csjFullCode = csjFullCode;
    }

    public String getYlhRewardCode() {
        return ylhRewardCode == null ? "" : ylhRewardCode;
    }

    public void setYlhRewardCode(String ylhRewardCode) {
        this.ylhRewardCode = ylhRewardCode;
    }
}
