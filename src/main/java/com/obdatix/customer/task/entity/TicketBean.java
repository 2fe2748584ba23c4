/*
 * Describes one welfare ticket for display: name, amounts and multiple as strings, validity times,
 * usability flags with a reason, a type code and a package id.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TicketBean implements Serializable {

    /**
     * An unset ticketType stays 0, which matches none of these four constants.
     */
    public static final int TICKET_TYPE_NORMAL = 1;
    //新手任务
    public static final int TICKET_TYPE_NEW_COMER = 2;
    //专属特权，付费入群赠送的礼券
    public static final int TICKET_TYPE_EXCLUSIVE = 3;

    //明日双倍券
    public static final int TICKET_TYPE_TOMORROW = 4;

    public String ticketName;//福利券的名称
    public String money;//福利券的金额
    public String multiple;//福利券的倍数
    public String scope;//福利券的使用范围
    public String startTime;//福利券有效期
    public String endTime;
    public String useTime; //福利券使用倒计时
    public String maxMoney;
    public long taskId;
    public boolean useStatus; //福利券是否可用
    public String failReason; //不可用原因
    public boolean hasLimit;//true有上限显示文字 false为无上限显示最大
    public boolean available;//true可使用 false不行
    public String ticketTag;//标签
    public int ticketType;//类型
    /**
     * Starts at -1 rather than Java's default 0, so an unset id differs from an id of 0.
     */
    public int ticketDetailId = -1;//券包id
}
