/*
 * Declares the post-signup page. The presenter loads choice-dialog and page info by a long job id,
 * commits choices, and confirms success. The view shows recommendations, buttons, choices, state
 * and the resume dialog, and gets applySuccess or applyFailed.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface SignSuccessContract {

    interface SignSuccessPresenter extends BasePresenter2 {
        void getChooseDailogInfo(long jobId);

        void getSuccessPageInfo(long jobId);

        /**
         * Mixes a long job id with a String apply id and a String problem param.
         */
        void commitChooseInfo(long partJobId, String partJobApplyId, String partJobProblemParam);

        /**
         * isBackPress comes back unchanged to the view's applySuccess along with the response.
         */
        void applySuccess(long partJobId,boolean isBackPress);

    }


    interface SignSuccessView extends MvpView<SignSuccessPresenter> {
        void showRecommend(SignSuccessPageEntity signSuccessPageEntity);

        void showButton();

        void showChooseDialog(List<SignChooseInfoEntity> infoResponsList);

        void showState();

        /**
         * One boolean decides whether the resume dialog is shown.
         */
        void showResumeDialog(boolean isShow);

        /**
         * isBackPress is the flag that was passed to the presenter's applySuccess.
         */
        void applySuccess(ApplySuccessResponse response, boolean isBackPress);

        /**
         * Takes no arguments, so no failure detail reaches the view.
         */
        void applyFailed();
    }

}
