/*
 * Declares an intern apply screen: the view shows a loading dialog and toasts, refreshes from a
 * PracticeApplyDetail and can finish, while the presenter has one toIntern action.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class InternApplyContract {

    public interface InternApplyView extends MvpView<InternApplyPresenter>{
        void showLoadingDialog(String text);
        void showToast(String toast);
        void finish();
        void updateUi(PracticeApplyDetail practiceApplyDetail);
    }

    public interface InternApplyPresenter extends BasePresenter2{
        void toIntern();
    }

}
