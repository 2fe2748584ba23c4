package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A resource slot placed inside a job list.
 */
public class BlackHoleBean implements Serializable {
    public long resourceId;
    public String image;

    public String getImage() {
        return image;
    }
}
