package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TodaySmallTaskEntity;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * 今日推荐任务列表
 */
public class TodayTaskContract {

    public interface Presenter extends BasePresenter2 {
        /**
         * Paging is passed as page and pageSize; errors reach the view only as an int type.
         */
        void getTaskList(int page, int pageSize);
    }

    public interface View2 extends MvpView<Presenter> {
        void setTaskList(TodaySmallTaskEntity todaySmallTaskEntity);

        void showErrorFrag(int errorType);
    }
}
