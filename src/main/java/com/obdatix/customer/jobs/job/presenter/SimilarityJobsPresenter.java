/*
 * Fetches jobs recommended as similar to a given job and hands the list to the view only when it
 * is non-empty. getSimilarityJobs holds the only request in this presenter; task and
 * loadMoreSimilarityJobs do nothing.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.SimilarJobsContract;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimilarityJobsPresenter extends BasePresenter<SimilarJobsContract.SimilarJobsView> implements SimilarJobsContract.SimilarJobsPresenter {

    public SimilarityJobsPresenter(SimilarJobsContract.SimilarJobsView mView) {
        super(mView);
    }

    @Override
    public void task() {

    }

    @Override
    public void getSimilarityJobs(String jobId) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a null jobId into the text "null" rather than leaving the key out.
        map.put("partJobId", String.valueOf(jobId));
        ServiceFactory.create(JobApiService.class).getRecommendJob(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<List<RecommendWorkEntity>>>bindToLifecycle())
                .filter(listBaseResponse -> listBaseResponse != null && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0)
                .map(listBaseResponse -> listBaseResponse.getData())
                .subscribe(new BaseObserver<List<RecommendWorkEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<RecommendWorkEntity> recommendWorkBeans) {
                        mView.showRecommendJob(recommendWorkBeans);
                    }

                    @Override
                    public void onComplete() {
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void loadMoreSimilarityJobs() {

    }


}
