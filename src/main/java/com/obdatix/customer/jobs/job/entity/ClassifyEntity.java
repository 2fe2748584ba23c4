package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A job category.
 */
public class ClassifyEntity implements Serializable {
    private int classificationId;
    private String name;
    private int classLevel;

    public int getClassificationId() {
        return classificationId;
    }

    public String getName() {
        return name;
    }

    public int getClassLevel() {
        return classLevel;
    }
}
