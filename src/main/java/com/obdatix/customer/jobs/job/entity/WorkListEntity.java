package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.WorkEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of jobs, with the list's share data and filters.
 */
public class WorkListEntity implements Serializable {
    private int totalCount;
    private List<WorkEntity> results;
    private String partJobShareLogo;
    private String partJobShareTitle;
    private String partJobShareContent;
    private String partJobShareUrl;
    private String miniAppShare;

    public int getTotalCount() {
        return totalCount;
    }

    public List<WorkEntity> getResults() {
        return results;
    }

    public String getPartJobShareLogo() {
        return partJobShareLogo;
    }

    public String getPartJobShareTitle() {
        return partJobShareTitle;
    }

    public String getPartJobShareContent() {
        return partJobShareContent;
    }

    public String getPartJobShareUrl() {
        return partJobShareUrl;
    }

    public String getMiniAppShare() {
        return miniAppShare;
    }
}
