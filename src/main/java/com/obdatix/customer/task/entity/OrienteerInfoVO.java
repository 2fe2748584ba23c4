/*
 * Serializable value holding a new-user flag, a count, one TicketMorrowReceiveDetail and a list of
 * TicketDetailBean entries, all as public fields.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OrienteerInfoVO implements Serializable {
    public boolean newUser;
    public int count;
    public TicketMorrowReceiveDetail ticketMorrowReceiveDetail;
    public List<TicketDetailBean> ticketDetails;
}
