package com.obdatix.customer.task.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface TaskCompleteContract {
    interface Presenter extends BasePresenter2 {

        /**
         * receiveTask takes only the id; completeTask and releaseTask also carry the same
         * appKey and versionName pair.
         */
        void receiveTask(long taskId);

        void completeTask(long taskApplyId, String appKey, String versionName);

        void releaseTask(long taskApplyId, String appKey, String versionName);

    }

    interface View2 extends MvpView<Presenter> {

        void showComplete();//整个任务完成

        void showExit();

        void showReceived();//任务已经领取

        void receiveSuccess(long taskApplyId);
    }
}
