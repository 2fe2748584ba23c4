/*
 * Declares the presenter and view for the task category list. Three argument-free loads fetch the
 * categories, the task total and the top entries. Their data arrives as a TaskCategoryEntity list,
 * a TaskTotalBean and a JumpEntity list, and failures are split between severError and showBadNet.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.TaskCategoryEntity;
import com.obdatix.customer.task.entity.TaskTotalBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * 任务类目列表
 */
public class TaskCategoryContract {

    public interface Presenter extends BasePresenter2 {

        void getCategory();

        void getTaskTotal();

        void getTaskTop();
    }

    public interface View2 extends MvpView<Presenter> {
        void severError();
        void disPlayCategory(List<TaskCategoryEntity> ls);

        void showTotalTask(TaskTotalBean taskTotal);

        void showTaskTop(List<JumpEntity> jumpEntities);

        void showBadNet();
    }
}
