package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.ChineseMode;
import java.io.Serializable;

/**
 * An internship application in the list.
 */
public class InternSignBean implements Serializable {
    private String practiceName;
    private String positionName;
    private String logo;
    private String companyName;
    private String townName;
    private ChineseMode status;
    private long practiceId;

    public String getPracticeName() {
        return practiceName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTownName() {
        return townName;
    }

    public ChineseMode getStatus() {
        return status;
    }

    public long getPracticeId() {
        return practiceId;
    }
}
