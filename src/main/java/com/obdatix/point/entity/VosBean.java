package com.obdatix.point.entity;

/** One day of the check-in row (status 0: not checked in). */
public class VosBean {
    public String day;
    public String coin;
    public int status;
}
