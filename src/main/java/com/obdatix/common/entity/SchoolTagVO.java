package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolTagVO implements Serializable {
    private String schoolTagId;
    private String schoolTag;
    private List<SchoolClass> schools;

    public String getSchoolTagId() {
        return schoolTagId;
    }

    public String getSchoolTag() {
        return schoolTag;
    }

    public List<SchoolClass> getSchools() {
        return schools;
    }
}
