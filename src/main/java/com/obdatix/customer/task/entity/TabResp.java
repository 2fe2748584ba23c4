package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * One server tab of the task centre: its name and the classify id its list asks for.
 */
@Keep
public class TabResp {
    private int foreClassifyId;
    private String name;

    public int getForeClassifyId() {
        return foreClassifyId;
    }

    public String getName() {
        return name;
    }
}
