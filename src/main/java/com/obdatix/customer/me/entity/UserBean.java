package com.obdatix.customer.me.entity;

/**
 * The resume base data that the server returns after an update.
 */
public class UserBean {
    public String name;
    public String headImg;
}
