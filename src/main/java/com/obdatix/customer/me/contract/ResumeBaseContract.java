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
         * These are positional strings of the same type, so swapping headImgUrl, mobileName,
         * mobileNum, sex, email or introduction compiles silently. wechatContact and qqContact
         * may be null.
         */
        void updateBaseInfo(String headImgUrl, String mobileName, String mobileNum, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact);

        /**
         * Takes the same fields as the overload above, with an isAutoSave flag in front.
         * ResumeBaseView.autoSave takes a boolean success flag.
         */
        void updateBaseInfo(boolean isAutoSave, String headImgUrl, String mobileName, String mobileNum, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact);

        void getPercentage();
    }
}
