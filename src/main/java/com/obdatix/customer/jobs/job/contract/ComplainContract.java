/*
 * Declares a complaint flow: the presenter posts a complaint for a String apply id, and the view
 * receives the outcome as a ComplainInfoResp.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 *   投诉 Contract
 */
public class ComplainContract {

    public interface ComplainPresenter extends BasePresenter2{
        /**
         * In this six-argument form, the two Strings after the photo list are wage and then money.
         */
        void postComplainTask(String partJobApplyId,String complainType, String detail,List<String> photoList,String wage,String money);
        /**
         * This eight-argument overload shares its first four arguments with the six-argument one,
         * partJobApplyId first.
         */
        void postComplainTask(String partJobApplyId, String complainType, String detail, List<String> photoList,
                              String companyContact, String numberOfTasks, String receivingUserAccount, String userQq);
    }

    public interface ComplainView extends MvpView<ComplainPresenter>{
        /**
         * Both postComplainTask overloads report their outcome through this one callback type.
         */
        void showComplainResult(ComplainInfoResp complainInfoResp);
    }
}
