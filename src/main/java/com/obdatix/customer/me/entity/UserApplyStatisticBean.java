package com.obdatix.customer.me.entity;

import java.io.Serializable;

/**
 * The user's job sign-up count, shown on the me tab.
 */
public class UserApplyStatisticBean implements Serializable {
    private int allCount;

    public int getAllCount() {
        return allCount;
    }
}
