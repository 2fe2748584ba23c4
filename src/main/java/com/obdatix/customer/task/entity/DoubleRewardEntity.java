package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A double-reward result: type 1 pays beans (score), any other type pays money.
 */
@Keep
public class DoubleRewardEntity implements Serializable {
    public boolean popup;
    public int type;
    public int score;
    public double money;
}
