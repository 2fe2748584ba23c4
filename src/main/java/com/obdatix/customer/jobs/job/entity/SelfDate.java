package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A month of the calendar, or a day in it.
 */
public class SelfDate implements Serializable {
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mDayLength;
    private int mExtraDay;
    private int year;
    private int month;
    private int day;

    public int getMYear() {
        return mYear;
    }

    public void setMYear(int mYear) {
        this.mYear = mYear;
    }

    public int getMMonth() {
        return mMonth;
    }

    public void setMMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getMDay() {
        return mDay;
    }

    public void setMDay(int mDay) {
        this.mDay = mDay;
    }

    public void setMDayLength(int mDayLength) {
        this.mDayLength = mDayLength;
    }

    public void setMExtraDay(int mExtraDay) {
        this.mExtraDay = mExtraDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
