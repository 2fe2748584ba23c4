/*
 * Loads classification data for a single classificationId and hands it to the view. The request
 * passes through DefaultTransformer and the view's lifecycle binding, and ClassifyResultMapper
 * unwraps it. A ToastObserver then delivers the list to onRequestSecondClassifyData.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import com.obdatix.common.http.DefaultTransformer
import com.obdatix.customer.jobs.job.contract.ClassifyContract
import com.obdatix.customer.jobs.job.entity.ClassifyEntity
import com.obdatix.customer.jobs.job.service.JobApiService
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvp.BasePresenter
import java.util.ArrayList
import java.util.HashMap

class SecondClassifyPresenter(var view: ClassifyContract.ClassifyView, bundle: Bundle) : BasePresenter<ClassifyContract.ClassifyView>(view), ClassifyContract.ClassifyPresenter {

    var bundle: Bundle = bundle
    override fun requestSecondClassifyData(classificationId: Long) {
        val params = HashMap<String,String>()
        // The API takes a string map, so the id is sent as its decimal text; for example 42L
        // becomes "42".
        params["classificationId"] = classificationId.toString()
        val jobs = ServiceFactory.create<JobApiService>(JobApiService::class.java).requestSecondClassifyData(params)
        jobs.compose(DefaultTransformer(view.viewActivity))
                .compose(mView.bindToLifecycle())
                .map(ClassifyResultMapper).subscribe(object : ToastObserver<ArrayList<ClassifyEntity>>(view.viewActivity) {
                    override fun onNext(t: ArrayList<ClassifyEntity>) {
                        view.onRequestSecondClassifyData(t)
                    }


                    // The loading dialog is dismissed in onComplete, after onNext has delivered
                    // the list.
                    override fun onComplete() {
                        view.dismissLoadingDialog()
                    }
                })

    }
}
