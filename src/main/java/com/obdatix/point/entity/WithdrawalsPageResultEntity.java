package com.obdatix.point.entity;

import java.util.List;

/** The withdrawal page: the money and coins available and the options. */
public class WithdrawalsPageResultEntity {
    public float amount;
    public int memberCoin;
    public List<WithdrawalsItemEntity> drawFixList;
    public List<WithdrawalsItemEntity> drawOptionList;
}
