package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import java.io.Serializable;

/**
 * An internship application's detail.
 */
public class PracticeApplyDetail implements Serializable {
    private String statusExplain;
    private String statusDesc;
    private PracticesMode practice;
    private ChineseMode status;
    private String interviewTime;
    private String interviewAddress;
    private String contacter;
    private String contactMobile;

    public String getStatusExplain() {
        return statusExplain;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public PracticesMode getPractice() {
        return practice;
    }

    public ChineseMode getStatus() {
        return status;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public String getContacter() {
        return contacter;
    }

    public String getContactMobile() {
        return contactMobile;
    }
}
