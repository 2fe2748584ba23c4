/*
 * Declares the presenter and view for a task detail screen. The presenter is started with a Bundle
 * and has its own onDestroy, so the screen calls both at the matching points of its lifecycle.
 * Loads report back through showTaskDetail, showRecommendTask, showTicketList, showApplyResult or
 * showLimitDialog. Failures go to showErrorFrag, which takes an int error type.
 */
package com.obdatix.customer.task.contract;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskDetailContract {

    public interface Presenter extends BasePresenter2 {
        void start(Bundle bundle);

        /**
         * getNetData, jumpToTaskLink, jumpToTaskDetail, jumpToList and showShare take no
         * arguments. Whatever task they act on must therefore already be known to the presenter,
         * for example from the Bundle given to start.
         */
        void getNetData();

        void getRecommandTask(long taskId);

        void jumpToTaskLink();

        void jumpToTaskDetail();

        void getTicketList(long taskId);

        /**
         * applyTask here takes ticketDetailId and activityId as longs, while TaskApplyContract's
         * ticketDetailId is an int.
         */
        void applyTask(long taskId, long ticketDetailId, long activityId);

        void jumpToList();

        void showShare();

        void onDestroy();

        void contractService();

    }

    public interface View2 extends MvpView<Presenter> {

        Activity getActivity();

        void showErrorFrag(int errorType);

        void showTaskDetail(TaskDetailBean taskDetailBean);

        void showRecommendTask(TaskListBean taskList);

        void showApplyResult(TaskApplyBean taskApplyBean);

        void showTicketList(List<TicketBean> itemList);

        void showLimitDialog(String errMsg);

    }
}
