/*
 * Declares a job sign-up form. The presenter checks member chat, deletes and selects photos, and
 * submits the sign-up. The view receives the result, removes or updates photo views and is told
 * when the resume update succeeds.
 */
package com.obdatix.customer.jobs.job.contract;

import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class SignJobContract {

    public interface SignJobView extends MvpView<SignJobPresenter> {
        void signResult(BaseResponse<ApplyResponseEntity> signResult);

        /**
         * Receives the View and its PhotoBean, matching the parameters of deletePhoto.
         */
        void removeView(View view, PhotoBean photoBean);

        void updatePhoto(PhotoBean photoBean);

        void updateResumeSuccess();
    }

    public interface SignJobPresenter extends BasePresenter2 {
        void checkMemberChat(String partJobId);

        void deletePhoto(View view, PhotoBean tag);

        /**
         * Takes the selected photos as a list of Strings.
         */
        void selectPhotoslCallBack(List<String> photoSlibs);

        /**
         * This has 18 positional parameters, mostly Strings, so a swap compiles. The booleans
         * isCommit, isEducationRequire and isInitiProfile sit at positions 10, 12 and 18.
         */
        void signJob(String activityId, String signJobId, String expandPartJobIds, String schoolId, String birth, String applySourceType, String applyTypeId,
                     String educationType, String sex, boolean isCommit, String name, boolean isEducationRequire, String schoolType,
                     String townId, String schoolName, String chooseJobIds, String unChooseJobIds, boolean isInitiProfile);

    }
}
