/*
 * Click listener for each regular task row built by TaskListView.setData: it reports the click to
 * ViewEventTracker, then calls openTaskDetail with the row's type, task and row view.
 */
package com.obdatix.customer.task.component;

import android.view.View;

import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class TaskDetailClickListener implements View.OnClickListener {
    private final TaskListView taskListView;
    private final int type;
    private final TaskBean task;
    private final View view;

    TaskDetailClickListener(TaskListView taskListView, int type, TaskBean task, View view) {
        this.taskListView = taskListView;
        this.type = type;
        this.task = task;
        // openTaskDetail reads the tracking position from this stored row view's tag, not from the
        // clicked view v.
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        taskListView.openTaskDetail(type, task, view, v);
    }
}
