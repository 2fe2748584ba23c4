/*
 * Declares the WeChat demo contract. getDemoApplyState takes an isClickBtn flag, and showDemoBtn
 * receives a flag of the same name along with a raw BaseResponse, so the view can tell a button
 * tap from a plain status check.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface WeChatDemoContract {
    interface Presenter extends BasePresenter2 {

        void performWeChatDemo(long taskId);

        void getDemoApplyState(long taskId,boolean isClickBtn);

    }

    interface View2 extends MvpView<Presenter> {
        void showDemoBtn(BaseResponse baseResponse,boolean isClickBtn);

        void showDemoDetail(TaskDetailSecBean detail);
    }
}
