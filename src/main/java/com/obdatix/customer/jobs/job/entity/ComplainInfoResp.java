package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The state of a complaint about a job.
 */
public class ComplainInfoResp implements Serializable {
    private String prompt;
    private String contact;
    private String classification;
    private int status;
    private long partJobId;

    public String getPrompt() {
        return prompt;
    }

    public String getContact() {
        return contact;
    }

    public String getClassification() {
        return classification;
    }

    public int getStatus() {
        return status;
    }

    public long getPartJobId() {
        return partJobId;
    }
}
