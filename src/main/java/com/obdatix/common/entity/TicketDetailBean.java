/*
 * Serializable record of one commission ticket: ids, money, status code, task and channel data,
 * validity times and limit settings. It shares most field names with
 * NewPeopleRedPackageEntity.TicketDetail, but money and moneyLimit are doubles here, id takes the
 * place of detailId, and it adds updateTime, createTime and expired.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TicketDetailBean implements Serializable {

    public int id;
    public double money;// 金额
    public int status;// 是否有使用过；0：未使用，1：已使用，2：已退款，3：已撤消
    public int taskId;
    public String name; // xxx先生/女士 个人
    public String mobile;
    public int increase;
    public int channelId;
    public int ticketId;
    public int userId;
    public String taskName;
    public String providePlanName;
    public String payTime;
    public int channel;
    public String useTime;
    public String taskDetail;
    public String ticketName;//（如果没填就显示XXX佣金）
    public String ticketStartTime;
    public String ticketEndTime;
    public String updateTime;
    public double moneyLimit; // 		0 无限制   其他是限制金额
    public int hasLimit; //  0 无限制 ， 1 有限制
    public int accountId; // 	产生该佣金的用户id
    public int checkStatus;
    public int taskScope;
    public String createTime;
    public int expired;

}
