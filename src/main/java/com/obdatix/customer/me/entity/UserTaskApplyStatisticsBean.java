/*
 * Serializable bean holding three int counters, each defaulting to 0 and read and written through
 * plain getters and setters.
 */
package com.obdatix.customer.me.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserTaskApplyStatisticsBean implements Serializable {

    /**
     * auditCount	待审核数量
     * doneCount	已完成数量
     * runningCount	进行中数量
     */

    private int auditCount;
    private int doneCount;
    private int runningCount;


    public int getAuditCount() {
        return auditCount;
    }

    /**
     * The setters accept any int, including negative values. Nothing here keeps the three counts
     * consistent with one another.
     */
    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getRunningCount() {
        return runningCount;
    }

    public void setRunningCount(int runningCount) {
        this.runningCount = runningCount;
    }
}
