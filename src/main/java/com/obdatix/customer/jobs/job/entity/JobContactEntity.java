package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * An employer's contact number.
 */
public class JobContactEntity implements Serializable {
    private String contactNo;

    public String getContactNo() {
        return contactNo;
    }
}
