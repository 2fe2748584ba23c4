/*
 * Click listener for the empty-state row that TaskListView.setData builds: it reports the click to
 * ViewEventTracker, then asks TaskListView to open the category page for the captured type.
 */
package com.obdatix.customer.task.component;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskCategoryClickListener implements View.OnClickListener {
    private final TaskListView taskListView;
    private final int type;

    TaskCategoryClickListener(TaskListView taskListView, int type) {
        this.taskListView = taskListView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        taskListView.openCategoryPage(type, v);

    }
}
