/*
 * Holds the data payload of SignApi.getTaskDetail: an amount, a member coin count and the task
 * record list, each exposed through a plain getter and setter.
 */
package com.obdatix.point.entity;

import java.util.List;

public class TaskDetailResp {

    /**
     * Stored as a double, so it can hold fractional values, while memberCoin is an int.
     */
    private double amount;
    private int memberCoin;
    private List<TaskRecordBean> taskRecord;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getMemberCoin() {
        return memberCoin;
    }

    public void setMemberCoin(int memberCoin) {
        this.memberCoin = memberCoin;
    }

    public List<TaskRecordBean> getTaskRecord() {
        return taskRecord;
    }

    public void setTaskRecord(List<TaskRecordBean> taskRecord) {
        this.taskRecord = taskRecord;
    }

}
