package com.obdatix.point.entity;

/** The ad's mediaExtra: the order id that the server matches the video reward to. */
public class OrderIdBean {
    public String orderId;
}
