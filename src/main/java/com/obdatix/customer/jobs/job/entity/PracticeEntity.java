package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.PracticesMode;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a company's internships.
 */
public class PracticeEntity implements Serializable {
    private int totalCount;
    private List<PracticesMode> results;

    public int getTotalCount() {
        return totalCount;
    }

    public List<PracticesMode> getResults() {
        return results;
    }
}
