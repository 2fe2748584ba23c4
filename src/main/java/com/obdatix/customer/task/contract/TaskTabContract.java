/*
 * Declares the tab contract: the argument-free getTab answers either through initMenu, with a list
 * of TabResp, or through showNoNetLayout.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TabResp;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface TaskTabContract {

    interface Presenter extends BasePresenter2 {
      void getTab();
    }

    interface View2 extends MvpView<Presenter>{
        void showNoNetLayout();
        void initMenu(List<TabResp> tabs);
    }
}
