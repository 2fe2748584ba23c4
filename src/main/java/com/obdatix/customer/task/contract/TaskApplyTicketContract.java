/*
 * Declares the presenter and view for choosing a ticket before applying to a task. All three void
 * presenter calls take a long taskId. The view receives the task detail, the apply result, a list
 * of TicketBean items, or a limit message as a String.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskApplyTicketContract {
    public interface Presenter extends BasePresenter2 {

        /**
         * Unlike getTaskDetail in TaskApplyContract, this takes only the task id and has no
         * first-load flag.
         */
        void getTaskDetail(long taskId);

        /**
         * Argument order is taskId, ticketDetailId, activityId, the same as TaskDetailContract;
         * positional longs are easy to swap.
         */
        void applyTask(long taskId, long ticketDetailId, long activityId);

        void getTicketList(long taskId);
    }

    public interface View2 extends MvpView<TaskApplyTicketContract.Presenter> {

        void showTaskDetail(TaskDetailSecBean taskDetail);

        void showApplyResult(TaskApplyBean taskApplyBean);

        void showTicketList(List<TicketBean> itemList);

        void showLimitDialog(String errMsg);

    }
}
