package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Result of submitting screenshot proof: the audit time and the share that can raise the reward.
 */
@Keep
public class SubmitResultResp implements Serializable {
    private long auditSecond;
    private boolean canShare;
    private String upperLimit;
    private String qrCode;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String miniAppShare;
    private String content;

    public long getAuditSecond() {
        return auditSecond;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMiniAppShare() {
        return miniAppShare;
    }

    public String getContent() {
        return content;
    }
}
