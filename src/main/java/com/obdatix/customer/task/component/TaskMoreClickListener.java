/*
 * Click listener for the inner layout of the "more" row that TaskListView.setData attaches: it
 * reports the click to ViewEventTracker, then calls openTaskList for the captured type.
 */
package com.obdatix.customer.task.component;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskMoreClickListener implements View.OnClickListener {
    private final TaskListView taskListView;
    private final int type;

    TaskMoreClickListener(TaskListView taskListView, int type) {
        this.taskListView = taskListView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        taskListView.openTaskList(type, v);

    }
}
