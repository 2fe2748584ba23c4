package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskListQueryContract {
    public interface Presenter extends BasePresenter2 {
        /**
         * formWhere is a long while taskType and page are ints; isEnd comes back with each page
         * of results.
         */
        void queryTaskList(int taskType, int page, long formWhere);
    }

    public interface View2 extends MvpView<TaskListQueryContract.Presenter> {
        void showTaskList(List<TaskBean> noodleStyleTaskBeans, boolean isEnd);

        void showNoDataLayout();

        void showNoNetLayout();
    }
}
