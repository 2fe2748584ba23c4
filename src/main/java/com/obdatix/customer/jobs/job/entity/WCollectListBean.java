package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of collected jobs.
 */
public class WCollectListBean implements Serializable {
    private int totalCount;
    private List<WorkCollectBean> partJobFavorites;

    public int getTotalCount() {
        return totalCount;
    }

    public List<WorkCollectBean> getPartJobFavorites() {
        return partJobFavorites;
    }
}
