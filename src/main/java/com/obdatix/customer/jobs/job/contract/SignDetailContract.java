package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * Declares a sign detail page. The presenter reminds the company, or reminds it to pay, checks the
 * choice dialog, handles complaint status and loads user detail, mostly keyed by a long apply id.
 * The view shows choices, remind success, complaint dialogs, the detail itself and a user-load
 * failure.
 */
public interface SignDetailContract {
    /**
     * Interface constant, so it is implicitly public static final.
     */
    String SURCHARGE_KEY = "SURCHARGE";

    interface SignDetailPresenter extends BasePresenter2 {

        void performRemindCompany(long partJobApplyId);

        void performRemindCompanyPay(long partJobApplyId);

        /**
         * The job id arrives as a String.
         */
        void checkChooseDialog(String partJobId);

        /**
         * Takes a long apply id and an int complain status.
         */
        void performComplainStatusInfo(long partJobApplyId, int complainStatus);

        void performUserDetail(long partJobApplyId);
    }


    interface SignDetailView extends MvpView<SignDetailPresenter> {

        void updateChooseItems(List<SignChooseInfoEntity> infoResponsList, String title);

        void showRemindSuccess();


        /**
         * The complaint, success and failure dialogs all receive a ComplainInfoResp.
         */
        void showComplainDialog(ComplainInfoResp complainInfoResp);

        void showComplainSuccessDialog(ComplainInfoResp complainInfoResp);

        void showComplainFailDialog(ComplainInfoResp complainInfoResp);


        void updateUI(SignDetailBean recordDetailRespBean);

        void showGetApplyUserFail();
    }


}
