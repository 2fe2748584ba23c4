/*
 * Presenter for a NoOpContract view; its constructor only passes the view to BasePresenter and
 * does not read the args bundle.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;

import com.obdatix.customer.jobs.job.contract.NoOpContract;
import com.obdatix.lib.base.mvp.BasePresenter;

public class JobListPresenter extends BasePresenter<NoOpContract.NoOpView>
        implements NoOpContract.NoOpPresenter {

    public JobListPresenter(NoOpContract.NoOpView view, Bundle args) {
        super(view);
    }
}
