package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * One submitted step result (type 1 text, 2 image) with its step title.
 */
@Keep
public class TaskSubmitCondition {
    public int type;
    public String content;
    public String title;
}
