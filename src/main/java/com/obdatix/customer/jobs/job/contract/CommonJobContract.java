/*
 * Reuses the job detail contract, binding its generic view to CommonJobPresenter, which adds no
 * methods.
 */
package com.obdatix.customer.jobs.job.contract;

public class CommonJobContract {

    public interface CommonJobPresenter extends JobDetailContract.JobDetailPresenter{
    }

    public interface CommonJobView extends  JobDetailContract.JobDetailView<CommonJobPresenter>{
    }

}
