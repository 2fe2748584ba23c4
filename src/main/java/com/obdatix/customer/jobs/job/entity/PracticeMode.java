package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.PracticesMode;
import java.io.Serializable;
import java.util.List;

/**
 * One page of internships.
 */
public class PracticeMode implements Serializable {
    public String refreshTime;
    private List<PracticesMode> practiceVOs;
    private int totalCount;

    public List<PracticesMode> getPracticeVOs() {
        return practiceVOs;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
