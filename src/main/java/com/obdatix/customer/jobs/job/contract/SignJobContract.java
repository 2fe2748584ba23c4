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

        void removeView(View view, PhotoBean photoBean);

        void updatePhoto(PhotoBean photoBean);

        void updateResumeSuccess();
    }

    public interface SignJobPresenter extends BasePresenter2 {
        void checkMemberChat(String chatId);

        /**
         * deletePhoto takes the same View and PhotoBean pair that the view's removeView receives.
         */
        void deletePhoto(View view, PhotoBean tag);

        void selectPhotoslCallBack(List<String> photoSlibs);

        /**
         * This has 18 positional parameters, mostly Strings, so a swap compiles. name and name1
         * are separate slots, and the booleans addCard, edu and graduate sit at positions 10, 12
         * and 18.
         */
        void signJob(String etInput, String name, String phoneNo, String year, String school, String major, String did,
                     String sort, String detail, boolean addCard, String name1, boolean edu, String work_region,
                     String skill, String education, String licence, String startTime, boolean graduate);

    }
}
