/*
 * Carries what the page after a successful sign-up shows: whether it was a one-tap batch sign-up,
 * the list of jobs to show next, and a list of JumpEntity resource slots. Unlike its neighbours it
 * does not implement Serializable, so it cannot go through Java serialization as it stands.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

@Keep
public class SignSuccessPageEntity {
    private boolean batchApply = false;//是否是一键投递
    private List<WorkEntity> partJobs;//投递成功后，职位流模型

    private List<JumpEntity> resourceLocations;

    public List<WorkEntity> getPartJobs() {
        return partJobs;
    }

    public void setPartJobs(List<WorkEntity> partJobs) {
        this.partJobs = partJobs;
    }

    public List<JumpEntity> getResourceLocations() {
        return resourceLocations;
    }

    public void setResourceLocations(List<JumpEntity> resourceLocations) {
        this.resourceLocations = resourceLocations;
    }

    public boolean isBatchApply() {
        return batchApply;
    }

    public void setBatchApply(boolean batchApply) {
        this.batchApply = batchApply;
    }
}
