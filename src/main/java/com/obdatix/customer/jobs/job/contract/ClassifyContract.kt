/*
 * Pairs a view and a presenter: the presenter requests classification data for a classificationId,
 * and the view receives the ClassifyEntity list and dismisses its loading dialog.
 */
package com.obdatix.customer.jobs.job.contract

import com.obdatix.customer.jobs.job.entity.ClassifyEntity
import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView
import java.util.ArrayList

class ClassifyContract {
    interface  ClassifyView: MvpView<ClassifyPresenter> {
        fun onRequestSecondClassifyData(classifyEntity:ArrayList<ClassifyEntity>)
        fun dismissLoadingDialog()
    }
    interface  ClassifyPresenter:BasePresenter2 {
        fun requestSecondClassifyData(classificationId:Long)
    }
}
