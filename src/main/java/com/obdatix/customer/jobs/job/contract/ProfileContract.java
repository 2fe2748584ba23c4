/*
 * Declares a profile setup flow. The presenter collects birthday, sex and profession, reports
 * whether the profile is complete, loads info and performs an update with a Context. The view
 * shows a CustomJobResp, enables the commit button and is told when the update completes.
 */
package com.obdatix.customer.jobs.job.contract;

import android.content.Context;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface ProfileContract {


    interface ProfilePresenter extends BasePresenter2 {

        /**
         * The view's updateCommitBtn takes a boolean of the same kind.
         */
        boolean isComplete();

        void performInfo();

        void setupBirthday(String birthday);

        void setupSex(String sex);

        /**
         * The profession is an int code, while sex and birthday are passed as Strings.
         */
        void setupUser(int profession);

        /**
         * The only presenter method here that takes a Context.
         */
        void performUpdate(Context context);
    }

    interface ProfileView extends MvpView<ProfilePresenter> {

        void showDetail(CustomJobResp customJobResp);

        void updateCommitBtn(boolean commitEnable);

        void updateComplete();
    }
}
