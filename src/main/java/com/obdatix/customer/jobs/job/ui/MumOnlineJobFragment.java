/*
 * Configures the parent online-job list with fixed class and sort parameters and reports tracker
 * module 1003. The first page is fetched with its own request and handed to the parent through
 * requestJobs. Later pages use the parent's loading.
 */
package com.obdatix.customer.jobs.job.ui;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.Map;

/**
 *   @Description: 宝妈在线兼职
 */
public class MumOnlineJobFragment extends SimplifyOnlineJobFragment {

    @Override
    public void setParams(Map<String, String> params) {
        params.put("classLevel", "1");
        params.put("classId", "10139");
        params.put("sortRules", "4");
    }

    @Override
    public long getTrackerModule() {
        return 1003L;
    }

    @Override
    protected void loadPage(int pageNo) {
        if(pageNo==1) {
            // Starts from the parent's buildParams, then overrides the sort and class level, sets
            // two class ids and limits the page to 3 results.
            Map<String, String> params = buildParams();
            params.put("sortRules","4");
            params.put("classLevel", "2");
            params.put("classIds", "10198,10199");
            params.put("pageSize", "3");

            jobService.getPartJobList(params)
                    .compose(new DefaultTransformer<>(getContext()))
                    .compose(bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<WorkListEntity>>(getContext()) {
                @Override
                public void onNext(BaseResponse<WorkListEntity> response) {
                    // A missing response or missing data still reaches requestJobs, as null.
                    if (response != null && response.getData() != null) {
                        requestJobs(response.getData().getResults());
                    } else {
                        requestJobs(null);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // After the base error handling, the parent is told that the request ended and
                    // that the load failed, in that order.
                    super.onError(e);
                    onRequestComplete();
                    onLoadFailed();
                }
            });

        }else{
            super.loadPage(pageNo);
        }
    }
}
