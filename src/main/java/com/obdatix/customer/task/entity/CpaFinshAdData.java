/*
 * Serializable record of one ad's id, name, price, type and logo, plus the account and user it
 * belongs to, all in public fields.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * CPA广告信息
 */
public class CpaFinshAdData implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id;
	public String adid;
    public String adname;
    public double price;
    public int accountId;
    //用户id
    public int userId;
    public int adtype;
    public String logo;
}
