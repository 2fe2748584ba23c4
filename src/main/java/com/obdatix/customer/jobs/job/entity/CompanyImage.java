package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A photo of a job or company.
 */
public class CompanyImage implements Serializable {
    private String imageMax;
    private String imageMin;

    public String getImageMax() {
        return imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }
}
