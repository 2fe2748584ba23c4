package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Extra fields a sign-up sends (name, sex, birthday, school).
 */
public class ApplyRequestEntity implements Serializable {
    private String name;
    private String sex;
    private String birthday;
    private String schoolName;
    private String schoolId;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
