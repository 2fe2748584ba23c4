/*
 * Declares a view that receives a sign result as a BaseResponse, and a presenter with three
 * operations keyed by a String apply id.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class CancelSignContract {

    public interface CancelSignView extends MvpView<CancelSignPresenter> {

        void handleSignResult(BaseResponse baseResponse);
    }

    public interface CancelSignPresenter extends BasePresenter2 {
        /**
         * Takes only the apply id and a reason description, while cancelSign and applyCancelSign
         * also take a reason before the description.
         */
        void applyCompleteSign(String partJobApplyId, String reasonDesc);

        void cancelSign(String partJobApplyId, String reason, String reasonDesc);

        void applyCancelSign(String partJobApplyId, String reason, String reasonDesc);
    }
}
