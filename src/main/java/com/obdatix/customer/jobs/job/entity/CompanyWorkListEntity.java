package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.WorkEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a company's jobs.
 */
public class CompanyWorkListEntity implements Serializable {
    private int totalCount;
    private List<WorkEntity> results;

    public int getTotalCount() {
        return totalCount;
    }

    public List<WorkEntity> getResults() {
        return results;
    }
}
