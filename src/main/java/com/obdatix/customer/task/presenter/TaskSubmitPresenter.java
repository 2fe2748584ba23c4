/*
 * Holds the TaskCenterApi used for submitting a simple task's answers. The API is created in start
 * rather than in the constructor, so submitApi stays null until start has run. submit builds the
 * taskApplyId and condition parameters into a map.
 */
package com.obdatix.customer.task.presenter;

import android.os.Bundle;

import com.obdatix.customer.task.api.TaskCenterApi;
import com.obdatix.customer.task.contract.TaskSubmitContract;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 简单任务提交试卷presenter
 */
public class TaskSubmitPresenter extends BasePresenter<TaskSubmitContract.View2> implements TaskSubmitContract.Presenter {

    private TaskCenterApi submitApi;

    public TaskSubmitPresenter(TaskSubmitContract.View2 view) {
        super(view);

    }

    @Override
    public void start(Bundle bundle) {
        submitApi = ServiceFactory.create(TaskCenterApi.class);
    }

    @Override
    public void submit(long taskApplyId, String condition) {
        Map<String, String> params = new HashMap<>();
        params.put("taskApplyId", String.valueOf(taskApplyId));
        params.put("condition", condition);

    }
}
