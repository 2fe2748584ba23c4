package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Someone who signed up for a job.
 */
public class SignUserEntity implements Serializable {
    private String logo;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
