/*
 * Declares similar jobs. The presenter fetches jobs by a String id and loads more, and the view
 * shows the list and a refresh-complete callback.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 相似职位
 */
public interface SimilarJobsContract {

    interface SimilarJobsPresenter extends BasePresenter2 {

        void getSimilarityJobs(String jobId);

        /**
         * Takes no arguments, so any job id and paging state lie with the implementer.
         */
        void loadMoreSimilarityJobs();

    }

    interface SimilarJobsView extends MvpView<SimilarJobsPresenter> {

        void showRecommendJob(List<RecommendWorkEntity> recommendWorkRespEntities);

        void refreshComplete();
    }

}
