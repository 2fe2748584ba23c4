/*
 * Wraps a single job count, kept as a String rather than a number.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

@Keep
public class MessageJobCount {

    public String jobCount;
}
