/*
 * Declares a complaint submit flow. The presenter submits an ExtraChargeEntity with pictures, and
 * the view receives a ComplainInfoResp.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class SubmitComplainContract {

    public interface SubmitComplainPresenter extends BasePresenter2{
        /**
         * Pictures are passed as a list of Strings beside the charge entity.
         */
        void submitComplain(ExtraChargeEntity extraChargeEntity,List<String> picture);
    }

    public interface SubmitComplainView extends MvpView<SubmitComplainPresenter>{
        void showComplainResult(ComplainInfoResp complainInfoResp);
    }

}
