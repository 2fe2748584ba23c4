/*
 * Serializable summary with a count, a new-user flag, a list of TicketDetailBean records and one
 * TicketMorrowReceiveDetail.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OrienteerInfoVO implements Serializable {

    public int count;
    public boolean newUser;
    public List<TicketDetailBean> ticketDetails;
    public TicketMorrowReceiveDetail ticketMorrowReceiveDetail;

}
