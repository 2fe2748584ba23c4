package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A complaint type or reason, with its sub-reasons.
 */
public class ComplaintTypeEntity implements Serializable {
    public String label;
    public String subtitle;
    public String value;
    public boolean isSelected;
    public boolean isPlay;
    public List<ComplaintTypeEntity> children;
    public List<String> urls;
}
