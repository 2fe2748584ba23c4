/*
 * Serializable bean for one user tag, exposing public fields directly without accessors.
 */
package com.obdatix.customer.me.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserTagVos implements Serializable {
    public String name;//标签名称
    public long userId;//用户id
    public int userTagId;//用户设置tagid
    public boolean select;

}
