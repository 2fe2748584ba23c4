package com.obdatix.customer.me.entity;

/**
 * The user's job sign-up count, shown on the me tab.
 */
public class UserApplyStatisticBean {
    private int allCount;

    public int getAllCount() {
        return allCount;
    }
}
