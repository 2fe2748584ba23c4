package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A complaint about an extra charge, as the form fills it.
 */
public class ExtraChargeEntity implements Serializable {
    public String partJobApplyId;
    public String type;
    public String companyContact;
    public String demandPay;
    public boolean isPay;
    public boolean isInterview;
    public String interviewAddress;
    public String actualPay;
    public String complaint;
}
