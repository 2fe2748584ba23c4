package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * One edited step result (type 1 text, 2 image) and the submitted result it replaces.
 */
@Keep
public class TaskEditCondition {
    public int type;
    public String content;
    public long taskResultApplyId;
}
