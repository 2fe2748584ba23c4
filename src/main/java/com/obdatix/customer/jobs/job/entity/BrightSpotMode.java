package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A highlight of an internship.
 */
public class BrightSpotMode implements Serializable {
    private String brightSpotName;

    public String getBrightSpotName() {
        return brightSpotName;
    }
}
