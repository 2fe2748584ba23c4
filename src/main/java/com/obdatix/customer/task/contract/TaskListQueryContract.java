package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskListQueryContract {
    public interface Presenter extends BasePresenter2 {
        /**
         * tagId is a long while pageNum and pageSize are ints; isEnd comes back with each page
         * of results.
         */
        void queryTaskList(int pageNum, int pageSize, long tagId);
    }

    public interface View2 extends MvpView<TaskListQueryContract.Presenter> {
        void showTaskList(List<TaskBean> list, boolean isEnd);

        void showNoDataLayout();

        void showNoNetLayout();
    }
}
