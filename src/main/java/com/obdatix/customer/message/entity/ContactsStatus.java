/*
 * Serializable pair of per-day flags, todayWechatClick and todayMobileClick, both false by
 * default.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ContactsStatus implements Serializable {
    public boolean todayWechatClick;
    public boolean todayMobileClick;

}
