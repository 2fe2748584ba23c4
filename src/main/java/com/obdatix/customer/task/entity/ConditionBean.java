/*
 * Mutable bean holding a task id, a user remark, an integer type and an order count, read and
 * written only through its getters and setters; @Keep keeps the class from being removed or
 * renamed by code shrinking.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

@Keep
public class ConditionBean {
    private int taskId;
    private String userRemark;
    private int type;
    /**
     * Held as text rather than an int, so callers must parse it before doing any arithmetic.
     */
    private String numOrders;
    public int getTaskId() {
        return taskId;
    }
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
    public String getUserRemark() {
        return userRemark;
    }
    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
	public String getNumOrders() {
		return numOrders;
	}
	public void setNumOrders(String numOrders) {
		this.numOrders = numOrders;
	}

}
