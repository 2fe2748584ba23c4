package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The share that raises an applied task's reward, up to upperLimit.
 */
@Keep
public class TicketShareVO implements Serializable {
    public double upperLimit;
    public String shareLogo;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String miniAppShare;
    public String content;
    public String qrCode;
}
