package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class RemarkContract {

    public interface RemarkView extends MvpView<RemarkPresenter> {
        void uploadSuccess();
    }

    public interface RemarkPresenter extends BasePresenter2 {
        /**
         * The apply ids are passed as one String, before the remark text.
         */
        void uploadRemark(String partJobApplyIds, String userRemark);

    }
}
