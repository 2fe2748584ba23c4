/*
 * Binds a stub view to a job service created in the constructor, and issues no requests of its
 * own.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.customer.jobs.job.contract.StubContract;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.base.mvp.BasePresenter;

public class JobPresenter extends BasePresenter<StubContract.StubView> implements StubContract.StubPresenter{

    private JobApiService jobService;

    public JobPresenter(StubContract.StubView view) {
        super(view);
        // Created after the base presenter has received the view, once per presenter instance.
        jobService = ServiceFactory.create(JobApiService.class);
    }
}
