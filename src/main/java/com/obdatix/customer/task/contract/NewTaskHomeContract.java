/*
 * Declares the presenter and view for a fast-reward task home. The single void query can answer
 * only through the view's layout methods, and of those only showContentLayout carries data, as a
 * NewTaskHomeBean.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.NewTaskHomeBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class NewTaskHomeContract {
    public interface Presenter extends BasePresenter2 {

        void queryFastRewardTaskList();
    }

    public interface View2 extends MvpView<NewTaskHomeContract.Presenter> {

        void showNoDataLayout();

        void showNoNetLayout();

        void showContentLayout(NewTaskHomeBean fastRewardModule);

        void showSwipeProgress();

        void hideSwipeProgress();

    }
}
