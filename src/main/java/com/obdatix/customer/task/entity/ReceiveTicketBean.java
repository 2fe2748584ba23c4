package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * A ticket received for the current task; increase is the raise in percent.
 */
@Keep
public class ReceiveTicketBean {
    public int increase;
}
