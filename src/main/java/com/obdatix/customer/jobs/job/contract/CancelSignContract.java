package com.obdatix.customer.jobs.job.contract;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class CancelSignContract {

    public interface CancelSignView extends MvpView<CancelSignPresenter> {

        /**
         * BaseResponse is raw, so the payload type is not checked.
         */
        void handleSignResult(BaseResponse baseResponse);
    }

    public interface CancelSignPresenter extends BasePresenter2 {
        void applyCompleteSign(String recordId, String data);

        /**
         * cancelSign and applyCancelSign both take three Strings in a fixed order.
         */
        void cancelSign(String id, String name, String reason);

        void applyCancelSign(String id, String extend, String reason);
    }
}
