/*
 * Declares the task-finish contract. taskFinish takes no arguments, and the view has two
 * callbacks: onGetZfbRed with a ZfbRedBean, and the argument-free onTaskFinished.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.ZfbRedBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskFinishContract {

    public interface Presenter extends BasePresenter2 {
        /**
         * 任务完成
         */
        public void taskFinish();
    }

    public interface View2 extends MvpView<Presenter> {

        public void onGetZfbRed(ZfbRedBean zfbRedBean);


        void onTaskFinished();
    }
}
