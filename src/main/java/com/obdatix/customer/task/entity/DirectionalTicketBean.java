package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * One directional (task-bound) raise ticket of the hub's once-a-day popup. It has the fields of a
 * ticket: increase, moneyLimit and taskDetail.
 */
@Keep
public class DirectionalTicketBean extends TicketDetailBean {
}
