/*
 * Student job list: it sets the insert data id and fixes its request filters, and on page 1 it
 * first fetches up to three jobs with a separate class filter and passes them to requestJobs as
 * header rows. Later pages use the base loadPage.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 学生兼职列表
 */
public class StudentOnlineJobFragment extends SimplifyOnlineJobFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before the view is created and loading starts, so the
        // insert request uses this id.
        insertDataId = 83;
    }

    @Override
    public void setParams(Map<String, String> params){
        params.put("classLevel", "1");
        params.put("classId", "10139");
        params.put("sortRules", "4");
    }

    @Override
    public long getTrackerModule() {
        return 1001L;
    }

    @Override
    protected void loadPage(int pageNumber) {
        // The header request builds its own map and never calls setParams, so these filters apply
        // to it alone.
        if (pageNumber == 1) {
            Map<String, String> requestParams = buildParams();
            requestParams.put("sortRules", "4");
            requestParams.put("classLevel", "2");
            requestParams.put("classId", "10183");
            requestParams.put("pageSize", "3");
            jobService.getPartJobList(requestParams)
                    .compose(new DefaultTransformer<>(getContext()))
                    .compose(bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<WorkListEntity>>(getContext()) {
                        @Override
                        public void onNext(@NotNull BaseResponse<WorkListEntity> response) {
                            // Without a usable response the main request still runs, without
                            // header jobs.
                            if (response != null && response.getData() != null) {
                                requestJobs(response.getData().getResults());
                            }else {
                                requestJobs(null);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            onRequestComplete();
                            onLoadFailed();
                        }
                    });
        } else {
            super.loadPage(pageNumber);
        }
    }

}
