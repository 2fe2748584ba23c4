package com.obdatix.common.entity;

import java.io.Serializable;

public class TimeEntity implements Serializable {
    private String hour;
    private String minute;
    private String second;

    public TimeEntity() {
    }

    public TimeEntity(String hour, String minute, String second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }
}
