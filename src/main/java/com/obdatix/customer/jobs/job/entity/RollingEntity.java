/*
 * Pairs a url with a list of WinPeopleEntity results.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RollingEntity implements Serializable{
    public String url;
    public ArrayList<WinPeopleEntity> results;
}
