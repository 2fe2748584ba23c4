/*
 * Declares the presenter and view for applying to, saving and submitting a task. Every presenter
 * method returns void, so outcomes reach the screen only through View2. The view has separate
 * success callbacks for a save (editSuccess) and for a submit (submitSuccess, with a
 * SubmitZipResp). It also has showLimitDialog and setSubmitButtonUnavailable, which carry String
 * messages, and it receives tickets as one TicketMergeBean.
 */
package com.obdatix.customer.task.contract;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketMergeBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskApplyContract {
    public interface Presenter extends BasePresenter2 {
        /**
         * 申请任务
         */
        void applyTask(long taskId, int ticketDetailId, long activityId);

        /**
         * 保存
         */
        void saveEdit(long taskId, long taskApplyId, String answer);

        /**
         * 提交任务
         */
        void submitTask(long taskId, long taskApplyId, String answer);

        void receiveAndQueryTicket(long taskId);

        /**
         * The camera path's callback, takePhotoCallBack, takes no argument, so the presenter must
         * keep what it needs between takePhoto and that callback. The local-gallery path instead
         * gets its result Intent in takePhotoByLocalCallBack.
         */
        void takePhoto(FragmentActivity activity);

        void takePhotoByLocal(FragmentActivity activity);
        void takePhotoCallBack();

        void takePhotoByLocalCallBack(Intent intent);

        void getTaskDetail(long taskId,boolean isFirstComing);

    }

    public interface View2 extends MvpView<TaskApplyContract.Presenter> {

        //打开截屏
        void showSelectScreenshot(PhotoBean photoBean);

        void setSubmitButtonUnavailable(String msg);

        /**
         * 保存成功的回调
         */
        void editSuccess();

        /**
         * 提交成功的回调
         */
        void submitSuccess(SubmitZipResp submitTaskBean);


        void doRefresh(TaskDetailSecBean taskDetail);

        /**
         * ticketDetailId here is an int, the same type that applyTask in this contract takes. The
         * view gets it together with the apply result and the task detail.
         */
        void showApplyResult(int ticketDetailId, TaskApplyBean taskApplyBean, TaskDetailSecBean taskDetail);

        void showLimitDialog(String errMsg);

        void showTicketList(TicketMergeBean ticketMergeBean);
    }
}
