/*
 * Base holder for task rows. bindData stores the task and a one-based position, then calls the
 * subclass render, and onItemShow reports an exposure event with that stored data.
 */
package com.obdatix.customer.task.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.entity.TaskBean;

public abstract  class TaskViewHolder extends RecyclerView.ViewHolder{
    private int position;
    private TaskBean task;

    public TaskViewHolder(View itemView){
        super(itemView);
    }

    public abstract void render(TaskBean task, int position);


    public void bindData(TaskBean task ,int position) {
        this.task = task ;
        // Tracking is one-based while render gets the raw index; for example, adapter position 0
        // is reported as 1.
        this.position = position + 1;
        render(task,position);
    }

    /**
     * 任务曝光埋点
     */
    public void onItemShow(TrackPositionIdEntity trackData) {
        // Before any bind, the task is null and position is 0, so the event sends 0 for both.
        EventStatistics.statisticTaskEventActionP(trackData, position,task==null?0L:task.taskBaseId);
    }
}
