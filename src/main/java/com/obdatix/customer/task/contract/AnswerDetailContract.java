/*
 * Declares the presenter and view for an answer-detail screen. Both presenter methods return void,
 * so results reach the screen only through the view: a TaskDetailSecBean in showAnswerDetail, or a
 * long id in showSubmitSuccess. getAnswerDetail takes no arguments, so the presenter must already
 * hold whatever identifies the task.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface AnswerDetailContract {
    interface Presenter extends BasePresenter2{
        void getAnswerDetail();

        /**
         * submitConditions carries both taskID and activityId with the conditions;
         * showSubmitSuccess gets back a single taskApplyId.
         */
        void submitConditions(List<ConditionBean> conditionBeans, long taskID, long activityId);

    }

    interface View2 extends MvpView<Presenter>{
        void showAnswerDetail(TaskDetailSecBean taskDetailBean);

        void showSubmitSuccess(long taskApplyId);

    }
}
