package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A step in an application's history.
 */
public class WApplyRecordBean implements Serializable {
    private String recordTypeValue;
    private String createTime;

    public String getRecordTypeValue() {
        return recordTypeValue;
    }

    public String getCreateTime() {
        return createTime;
    }
}
