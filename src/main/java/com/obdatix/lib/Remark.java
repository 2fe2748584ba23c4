package com.obdatix.lib;

/**
 * What a tracked page is about, sent with its click events as JSON.
 */
public class Remark {
    public long partJobId;
    public long activityId;
    public String sourceTag;
    public String authorizedKey;
}
