/*
 * Presenter whose only task method does nothing, for callers that need a PlainPresenter.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.customer.jobs.job.contract.PlainContract;

public class NoOpTask implements PlainContract.PlainPresenter {
    @Override
    public void task() {
        // do nothing
    }
}
