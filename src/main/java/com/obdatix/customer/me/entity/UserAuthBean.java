package com.obdatix.customer.me.entity;

/**
 * Real-name verification info; status "SUCCESS" when verified.
 */
public class UserAuthBean {
    public String status;
    public String name;
    public String identityCardNO;
}
