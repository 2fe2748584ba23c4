package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the server returns after a sign-up: the job's summary.
 */
public class ApplySuccessResponse implements Serializable {
    private long id;
    private String title;
    private String subTitle;
    private String salary;
    private java.util.ArrayList<LabelStyle> labels;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSalary() {
        return salary;
    }

    public java.util.ArrayList<LabelStyle> getLabels() {
        return labels;
    }
}
