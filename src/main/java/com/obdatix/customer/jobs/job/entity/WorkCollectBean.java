/*
 * Holds one saved favourite entry: when it was saved, its favourite id, a WorkBean job and a
 * PracticesMode practice. None of the fields has a default, so each reads null until set.
 * Serializing it also writes the nested job.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 兼职
 */

@Keep
public class WorkCollectBean implements Serializable {
    private String createTime;
    private WorkBean partJob;
    private PracticesMode practice;

    /**
     * This id is stored apart from WorkBean's own partJobFavoriteId, and nothing here copies one
     * into the other.
     */
    private String partJobFavoriteId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public WorkBean getPartJob() {
        return partJob;
    }

    public void setPartJob(WorkBean partJob) {
        this.partJob = partJob;
    }

    public PracticesMode getPractice() {
        return practice;
    }

    public void setPractice(PracticesMode practice) {
        this.practice = practice;
    }

    public String getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(String partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }
}
