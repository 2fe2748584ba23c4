/*
 * Serializable holder of three unread counters for job, platform and recommended messages. Each is
 * a private int with a plain getter and setter and no checks, and a counter that is never set
 * reads as 0.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 获取每个未读个数
 *
 */
@Keep
public class MessageUnReadBean implements Serializable {

    private int jobCount;//求职消息未读数量
    private int otherCount;//平台消息未读数量
    private int recommendedCount;//小编推消息未读数量

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    public int getRecommendedCount() {
        return recommendedCount;
    }

    public void setRecommendedCount(int recommendedCount) {
        this.recommendedCount = recommendedCount;
    }
}
