package com.drabevia.sdk.mdsdk.shouguan.bean;

import java.io.Serializable;
import java.util.List;

/** The CPA tasks sent to sgtask/usertask, one entry per task type. */
public class ShouGunaTasks implements Serializable {
    private List<TaskBean> tasks;

    public List<TaskBean> getTasks() { return tasks; }
    public void setTasks(List<TaskBean> tasks) { this.tasks = tasks; }
}
