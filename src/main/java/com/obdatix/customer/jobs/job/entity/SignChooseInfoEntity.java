package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The employer's questions after a sign-up.
 */
public class SignChooseInfoEntity implements Serializable {
    private int status;
    private long partJobId;

    public int getStatus() {
        return status;
    }

    public long getPartJobId() {
        return partJobId;
    }
}
