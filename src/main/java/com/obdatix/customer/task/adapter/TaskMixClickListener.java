/*
 * Click handler for one mixed-list task row: it logs the click with ViewEventTracker and then
 * calls onItemClicked on the TaskMixListAdapter row holder with the task and position it was
 * given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class TaskMixClickListener implements View.OnClickListener {
    private final TaskMixListAdapter.TaskViewHolder holder;
    private final TaskBean taskBean;
    private final int position;

    TaskMixClickListener(TaskMixListAdapter.TaskViewHolder holder, TaskBean taskBean, int position) {
        this.holder = holder;
        this.taskBean = taskBean;
        // Task and position are captured once, so the listener has to be made again for each new
        // binding.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.onItemClicked(taskBean, position, v);
    }

}
