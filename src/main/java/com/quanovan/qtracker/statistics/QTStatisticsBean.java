/*
 * Serializable holder for six statistics fields: a string event id plus five numeric ids, with
 * plain getters and setters and a toString that prints all of them. It is marked deprecated.
 */
package com.quanovan.qtracker.statistics;

import java.io.Serializable;

/**
 * 统计实体
 */
@Deprecated
public class QTStatisticsBean implements Serializable {

    /**
     * Null until set; the long ids below default to 0, so an unset id cannot be told apart from a
     * real 0.
     */
    private String eventId;
    private long taskId;
    private long partJobId;
    private long activityId;
    private long resourceId;
    private long practiceId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    @Override
    public String toString() {
        // Wraps eventId in single quotes and prints a null one as null.
        return "QTStatisticsBean{" +
                "eventId='" + eventId + '\'' +
                ", taskId=" + taskId +
                ", partJobId=" + partJobId +
                ", activityId=" + activityId +
                ", resourceId=" + resourceId +
                ", practiceId=" + practiceId +
                '}';
    }
}
