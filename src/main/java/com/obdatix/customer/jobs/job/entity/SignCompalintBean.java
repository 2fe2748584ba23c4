/*
 * Wraps one complaint id in a serializable bean; an id that was never set reads as 0.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignCompalintBean implements Serializable {
    private int partJobComplaintId;

    public int getPartJobComplaintId() {
        return partJobComplaintId;
    }

    public void setPartJobComplaintId(int partJobComplaintId) {
        this.partJobComplaintId = partJobComplaintId;
    }
}
