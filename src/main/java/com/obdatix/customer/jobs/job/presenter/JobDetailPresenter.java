/*
 * Binds the common job view to the apply presenter base and adds no behavior beyond passing the
 * view to it.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.customer.jobs.job.contract.CommonJobContract;

public class JobDetailPresenter extends ApplyPresenter<CommonJobContract.CommonJobView> implements CommonJobContract.CommonJobPresenter{


    public JobDetailPresenter(CommonJobContract.CommonJobView commonJobView) {
        super(commonJobView);
    }

}
