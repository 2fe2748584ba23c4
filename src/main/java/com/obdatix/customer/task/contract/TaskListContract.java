/*
 * Declares the presenter and view for a paged task list with a WeChat demo path. getTaskList takes
 * six int filters and paging values, and initTaskList gets the list together with an isEnd flag.
 * noData and noNet cover the empty and failure cases.
 */
package com.obdatix.customer.task.contract;

import android.app.Activity;

import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskListContract {

    public interface Presenter extends BasePresenter2 {
        /**
         * Unlike the other presenter calls, the two demo-state methods return RxJava Observables,
         * so the caller has to subscribe to get the BaseResponse. showDemoDialog takes the same
         * TaskDetailSecBean type that getWeChatDemoState wraps.
         */
        Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskId);

        Observable<BaseResponse> getWeChatDemoApplyState(long taskId);

        void performWeChatDemo(long taskId);

        void getTaskList(int classifyId,
                         int payType,
                         int pageNum,
                         int pageSize,
                         int category,
                         int taskType);
    }

    public interface View2 extends MvpView<Presenter> {
        void initTaskList(List<TaskBean> taskBeans, boolean isEnd);

        void noData();
        void noNet();

        void showDemoDialog(TaskDetailSecBean taskDetailSecBean);

        Activity getCurrentActivity();
    }
}
