package com.obdatix.common.entity;

import java.io.Serializable;

public class SchoolClass implements Serializable {
    public int schoolId;
    public String name;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
