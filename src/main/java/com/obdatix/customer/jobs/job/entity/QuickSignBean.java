/*
 * Pairs a logged-in account with a QuickApplyBean so both travel as one serializable object;
 * either part stays null until its setter runs, and both must be serializable for the pair to be
 * written.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.mobile.platform.api.entity.UserMode;

import java.io.Serializable;

public class QuickSignBean implements Serializable {
    private UserMode loginAccount;
    private QuickApplyBean apply;

    public UserMode getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(UserMode loginAccount) {
        this.loginAccount = loginAccount;
    }

    public QuickApplyBean getApply() {
        return apply;
    }

    public void setApply(QuickApplyBean apply) {
        this.apply = apply;
    }
}
