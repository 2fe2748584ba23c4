/*
 * Holds one page of TicketBean results with page index, size and total count.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class TicketListBean {

    public int pageNum;
    public int totalCount;
    public int pageSize;
    public List<TicketBean> results;
}
