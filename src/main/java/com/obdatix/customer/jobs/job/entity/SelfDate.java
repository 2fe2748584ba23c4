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

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public void setmDayLength(int mDayLength) {
        this.mDayLength = mDayLength;
    }

    public void setmExtraDay(int mExtraDay) {
        this.mExtraDay = mExtraDay;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }
}
