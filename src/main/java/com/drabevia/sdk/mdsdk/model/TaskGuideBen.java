package com.drabevia.sdk.mdsdk.model;

import java.io.Serializable;

/** One step of a JS task: the guide text shown and the seconds to stay. */
public class TaskGuideBen implements Serializable {
    private String taskGuide;
    private int duration;

    public String getTaskGuide() { return taskGuide; }
    public void setTaskGuide(String taskGuide) { this.taskGuide = taskGuide; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
