package com.obdatix.point.entity;

/** Today's check-in result: the coins, and the order id for doubling them with a video. */
public class SignResultResp {
    public int coin;
    public String orderId;
}
