package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The employer's IM account.
 */
public class MemberChatEntity implements Serializable {
    private String tengxunId;

    public String getTengxunId() {
        return tengxunId;
    }
}
