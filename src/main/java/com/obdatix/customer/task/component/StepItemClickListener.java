/*
 * Item-click listener bound to one TaskStepBean: each tap on its image list is reported to
 * ViewEventTracker first, then handed with that step to TaskResultView.onSubmitImageClick, so one
 * instance serves one step.
 */
package com.obdatix.customer.task.component;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.customer.task.entity.TaskStepBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class StepItemClickListener implements AdapterView.OnItemClickListener{

    private final TaskStepBean taskStep;

    StepItemClickListener(TaskStepBean step){
        this.taskStep = step;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, parent, view, position, id);
        TaskResultView.onSubmitImageClick(taskStep,parent, view, position, id);
    }
}
