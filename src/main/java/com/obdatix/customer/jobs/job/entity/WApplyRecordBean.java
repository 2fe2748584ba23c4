package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A step in an application's history.
 */
public class WApplyRecordBean implements Serializable {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
