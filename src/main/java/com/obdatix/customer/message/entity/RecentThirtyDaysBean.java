/*
 * Carries one boolean, jobApplyStatus, through isJobApplyStatus and its setter, and it defaults to
 * false when never set.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

@Keep
public class RecentThirtyDaysBean {

    private boolean jobApplyStatus;

    public boolean isJobApplyStatus() {
        return jobApplyStatus;
    }

    public void setJobApplyStatus(boolean jobApplyStatus) {
        this.jobApplyStatus = jobApplyStatus;
    }
}
