package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A label handed to the tag list as JSON.
 */
public class PartJobLabelVO implements Serializable {
    private String labelId;

    public String getLabelId() {
        return labelId;
    }
}
