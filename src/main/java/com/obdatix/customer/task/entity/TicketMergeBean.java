package com.obdatix.customer.task.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

/**
 * The tickets received for the current task and the usable tickets queried after them.
 */
public class TicketMergeBean {
    public BaseResponse<List<ReceiveTicketBean>> mReceiveTicketResponse;
    public BaseResponse<List<TicketBean>> mQueryTicketResponse;
}
