/*
 * Carries the application id that the apply request returns, which TaskDetailPresenter2 passes to
 * the view as the apply result.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

@Keep
public class TaskApplyBean {
    public long taskApplyId;
}
