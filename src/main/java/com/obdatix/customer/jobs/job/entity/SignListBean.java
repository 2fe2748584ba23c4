package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.SignBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's applications.
 */
public class SignListBean implements Serializable {
    private List<SignBean> results;
    private boolean hasNext;
    private int partJobAdvanceApplyCount;

    public List<SignBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getPartJobAdvanceApplyCount() {
        return partJobAdvanceApplyCount;
    }
}
