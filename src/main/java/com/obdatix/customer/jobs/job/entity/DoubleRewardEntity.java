package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The result of a double-reward draw.
 */
public class DoubleRewardEntity implements Serializable {
    public boolean popup;
    public int type;
    public int score;
    public double money;
}
