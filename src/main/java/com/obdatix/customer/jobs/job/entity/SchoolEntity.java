package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The user's school.
 */
public class SchoolEntity implements Serializable {
    private String schoolName;
    private int schoolId;
    private String schoolType;
    private int schoolTownId;

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public int getSchoolTownId() {
        return schoolTownId;
    }
}
