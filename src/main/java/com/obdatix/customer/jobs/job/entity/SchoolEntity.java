package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The user's school.
 */
public class SchoolEntity implements Serializable {
    private String schoolName;
    private long schoolId;
    private String schoolType;
    private long schoolTownId;

    public String getSchoolName() {
        return schoolName;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public long getSchoolTownId() {
        return schoolTownId;
    }
}
