/*
 * Base holder for task step rows; subclasses fill their views from a TaskStepEntity and its
 * position in render.
 */
package com.obdatix.customer.task.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.customer.task.entity.TaskStepEntity;

public abstract class TaskStepViewHolder extends RecyclerView.ViewHolder{

	public TaskStepViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void render(TaskStepEntity step, int position);
}
