/*
 * Holds one winner's user name and activity name as public fields.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 中奖用户
 */

public class WinPeopleEntity implements Serializable {

    public String userName; //中奖用户
    public String activityName; //中奖活动
}
