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

        void commitChooseInfo(long jobId, String type, String yesOrNo);

        /**
         * needChoose comes back unchanged to the view's applySuccess along with the response.
         */
        void applySuccess(long assign_id,boolean needChoose);

    }


    interface SignSuccessView extends MvpView<SignSuccessPresenter> {
        void showRecommend(SignSuccessPageEntity pageResponsList);

        void showButton();

        void showChooseDialog(List<SignChooseInfoEntity> infoResponsList);

        void showState();

        void showResumeDialog(boolean isShow);

        /**
         * needChoose is the flag that was passed to the presenter's applySuccess.
         */
        void applySuccess(ApplySuccessResponse response, boolean needChoose);

        void applyFailed();
    }

}
