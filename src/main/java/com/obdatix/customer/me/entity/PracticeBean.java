package com.obdatix.customer.me.entity;

import java.io.Serializable;

/**
 * A campus ("CAMPUS") or internship experience of the resume.
 */
public class PracticeBean implements Serializable {
    public long userSchoolPracticeId;
    public String enterpriseName;
    public String positionName;
    public String startTime;
    public String endTime;
    public String practiceDesc;
    public String practiceType;
}
