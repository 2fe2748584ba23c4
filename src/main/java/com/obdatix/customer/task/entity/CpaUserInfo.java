/*
 * Serializable holder that pairs a fetched user id string with numeric account and user ids.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class CpaUserInfo implements Serializable{
  
	private static final long serialVersionUID = 1L;
	/**
	 * 获取的用户id
	 */
	public String cuid;
    public int accountId;
    
    //用户id
    public int userId;
}
