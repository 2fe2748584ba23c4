/*
 * Holds one issued ticket record as flat public fields: ids, owner contact, status codes, string
 * timestamps, and money values with a limit.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TicketDetailBean implements Serializable {

    public int id;
    public int userId;
    public int accountId;
    public String mobile;
    public String name;
    public int checkStatus; //1 可使用 0 未生效 2已使用
    public int status;
    public int expired;
    public String useTime;
    public String updateTime;
    public String createTime;
    public int increase;
    public int channel;
    public int channelId;
    public int taskId;
    public int taskScope;
    public double moneyLimit;
    /**
     * hasLimit here is an int, unlike the boolean of the same name in TicketBean, so code moving
     * values between the two must map them explicitly.
     */
    public int hasLimit;
    public double money;
    public String taskName;
    public String taskDetail;
    public String providePlanName;
    public String payTime;
    public String ticketName;
    public String ticketStartTime;
    public String ticketEndTime;
    public int ticketId;
}
