package com.obdatix.point.entity;

/** A withdrawal option: its amount, kind and the chosen pay channel. */
public class WithdrawalsItemEntity {
    public float money;
    public int drawType;
    public int payChannel;
    public boolean newUser;
    public boolean isSlected;
}
