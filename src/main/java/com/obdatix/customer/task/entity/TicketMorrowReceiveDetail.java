package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Tomorrow's received ticket in the new-user ticket query; the hub reads none of its fields.
 */
@Keep
public class TicketMorrowReceiveDetail implements Serializable {
}
