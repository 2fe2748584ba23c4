/*
 * Serializable payload for exchanging contact details: contactWay holds one of the CONTACT_WAY_*
 * codes (1 to 6) naming the channel, and contactNo holds the value for that channel. The payload
 * also carries a content text, a switchOn int and the related part-job apply id as a String.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/*
**  @describe 交换联系方式实体
*/
@Keep
public class ContactExchangeMessage implements Serializable {

    public static final int CONTACT_WAY_QQ          = 1;
    public static final int CONTACT_WAY_WECHAT      = 2;
    public static final int CONTACT_WAY_QQ_GROUP    = 3;
    public static final int CONTACT_WAY_WECHAT_PUBLIC   = 4;
    public static final int CONTACT_WAY_TELEPHONE   = 5;
    public static final int CONTACT_WAY_VIRTUAL_TELEPHONE   = 6;
    public String content;
    public int contactWay;
    public String contactNo;
    public int switchOn;
    public String partJobApplyId;

}
