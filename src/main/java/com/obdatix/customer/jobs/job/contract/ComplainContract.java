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
         * Both overloads take mostly Strings in a fixed order. A swapped argument still compiles,
         * so match each call to its declaration.
         */
        void postComplainTask(String jobId,String content, String type,List<String> phone,String photo,String name);
        /**
         * In this eight-argument overload jobId is the seventh argument, but it is the first in
         * the six-argument one.
         */
        void postComplainTask(String companyId, String userMobile, String type, List<String> pictureIds,
                              String recordId, String content, String jobId, String applyId);
    }

    public interface ComplainView extends MvpView<ComplainPresenter>{
        void showComplainResult(ComplainInfoResp complainInfoResp);
    }
}
