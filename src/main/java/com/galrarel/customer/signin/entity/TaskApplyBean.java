/*
 * Keep-annotated holder whose single public long field is set and read directly.
 */
package com.galrarel.customer.signin.entity;

import android.support.annotation.Keep;

@Keep
public class TaskApplyBean {
    public long taskApplyId;   //任务申请id
}
