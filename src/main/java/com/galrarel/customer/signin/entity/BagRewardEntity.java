/*
 * Serializable holder for one reward description string, whose getter returns an empty string when
 * the field is null.
 */
package com.galrarel.customer.signin.entity;

import java.io.Serializable;

public class BagRewardEntity implements Serializable {
    private String rewardDesc;

    public String getRewardDesc() {
        return rewardDesc == null ? "" : rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }


}
