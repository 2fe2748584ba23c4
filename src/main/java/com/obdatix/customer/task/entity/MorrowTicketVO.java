package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Tomorrow's ticket of a task row; the list reads none of its fields.
 */
@Keep
public class MorrowTicketVO implements Serializable {
}
