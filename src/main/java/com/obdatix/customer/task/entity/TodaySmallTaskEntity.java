package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * Today's task income: the money, an optional notice and the page of today's tasks.
 */
@Keep
public class TodaySmallTaskEntity {
    private String money;
    private boolean showText;
    private String text;
    private TaskListBean todayTask;

    public String getMoney() {
        return money;
    }

    public boolean isShowText() {
        return showText;
    }

    public String getText() {
        return text;
    }

    public TaskListBean getTodayTask() {
        return todayTask;
    }
}
