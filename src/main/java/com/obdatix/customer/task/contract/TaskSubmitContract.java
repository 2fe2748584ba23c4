/*
 * Declares the presenter and view for submitting a task apply. start takes a Bundle, and submit
 * takes the apply id plus a condition String. showToast is overloaded to take either a message
 * String or an int count.
 */
package com.obdatix.customer.task.contract;

import android.os.Bundle;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskSubmitContract {

    public interface Presenter extends BasePresenter2 {

        void start(Bundle bundle);

        void submit(long taskApplyId, String condition);
    }

    public interface View2 extends MvpView<Presenter> {

        void showToast(String msg);

        void showToast(int currentToastNum);

        void dismissProgressDialog();

        void successFinish();
    }
}
