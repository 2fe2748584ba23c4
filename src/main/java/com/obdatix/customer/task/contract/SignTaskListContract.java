/*
 * Declares a paged schedule-list contract. getSignTaskListTask takes page, pageSize and a listType
 * int. The view receives the whole BaseResponse wrapper in showResult, so it can check the
 * response status itself; badNet and refresh take no data.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class SignTaskListContract {
    public interface Presenter extends BasePresenter2 {
        /**
         * 获取日程单数据
         */
        void getSignTaskListTask(int page, int pageSize, int listType);

    }

    public interface View2 extends MvpView<SignTaskListContract.Presenter> {
        void showResult(BaseResponse<TaskListBean> baseResponseList);

        void badNet();

        void refresh();
    }
}
