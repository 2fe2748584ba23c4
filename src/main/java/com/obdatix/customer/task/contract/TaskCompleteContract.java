package com.obdatix.customer.task.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface TaskCompleteContract {
    interface Presenter extends BasePresenter2 {

        /**
         * receiveTask takes only the id; completeTask and releaseTask also carry the same
         * through_key and userSource pair.
         */
        void receiveTask(long taskId);

        void completeTask(long taskId, String through_key, String userSource);

        void releaseTask(long taskId, String through_key, String userSource);

    }

    interface View2 extends MvpView<Presenter> {

        void showComplete();//整个任务完成

        void showExit();

        void showReceived();//任务已经领取

        void receiveSuccess(long taskId);
    }
}
