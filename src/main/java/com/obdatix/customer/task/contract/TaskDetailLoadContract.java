/*
 * Declares a minimal detail-loading contract: getTaskDetail with a task id answers through
 * showTaskDetail with a TaskDetailSecBean, or through the argument-free showBad.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskDetailSecBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface TaskDetailLoadContract {
    interface Presenter extends BasePresenter2 {
        void getTaskDetail(long taskId);
    }

    interface View2 extends MvpView<Presenter> {
        void showBad();

        void showTaskDetail(TaskDetailSecBean taskDetailSecBean);

    }
}
