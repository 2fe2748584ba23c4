package com.obdatix.customer.me.contract;

import android.support.annotation.Nullable;
import android.view.View;

import com.obdatix.common.contract.PhotoContract.PhotoPresenter;
import com.obdatix.common.contract.PhotoContract.PhotoView2;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.service.response.SimpleInfoResp;

public interface ResumeBaseContract {

    interface ResumeBaseView extends PhotoView2<ResumeBasePresenter> {

        void showResumeBaseDataUpdate(UserBean user);

        void autoSave(boolean success);

        void showSexFail(String prompt);

        void updateList(final PhotoBean bean);

        /**
         * The row view and its bean are passed together so both can be removed in one call.
         */
        void removeView(View view, PhotoBean bean);

        void showPercentage(SimpleInfoResp resp);
    }

    interface ResumeBasePresenter extends PhotoPresenter {
        /**
         * These are positional strings of the same type, so swapping name, birth, college, mail,
         * phone or gender compiles silently. avatar and type may be null.
         */
        void updateBaseInfo(String name, String birth, String college, String mail, String phone, String gender, int eduDegreeId, String working, int workAge, @Nullable String avatar, @Nullable String type);

        /**
         * Takes the same fields as the overload above, with an autoSave flag in front.
         * ResumeBaseView.autoSave takes a boolean success flag.
         */
        void updateBaseInfo(boolean autoSave, String name, String birth, String college, String mail, String phone, String gender, int eduDegreeId, String working, int workAge, @Nullable String avatar, @Nullable String type);

        void getPercentage();
    }
}
