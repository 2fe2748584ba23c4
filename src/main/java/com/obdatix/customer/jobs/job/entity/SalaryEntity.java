package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A job's pay.
 */
public class SalaryEntity implements Serializable {
    private String scalar;
    private int type;
    private String unit;

    public String getScalar() {
        return scalar;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }
}
