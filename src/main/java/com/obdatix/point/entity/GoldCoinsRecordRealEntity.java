package com.obdatix.point.entity;

/** One gold-coin record: when, what for and how many coins (negative when spent). */
public class GoldCoinsRecordRealEntity {
    public String createTime;
    public String mark;
    public int coinAmount;
}
