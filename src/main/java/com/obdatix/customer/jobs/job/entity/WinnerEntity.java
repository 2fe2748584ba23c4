package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Someone admitted to a job.
 */
public class WinnerEntity implements Serializable {
    private String name;
    private String headImg;
    private String school;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSchool() {
        return school;
    }
}
