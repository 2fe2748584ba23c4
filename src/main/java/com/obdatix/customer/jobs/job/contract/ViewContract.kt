/*
 * Declares a view and presenter pair that adds no methods to their MvpView and BasePresenter2
 * bases.
 */
package com.obdatix.customer.jobs.job.contract

import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView

class ViewContract {
    interface  ContractView: MvpView<ContractPresenter>

    interface  ContractPresenter:BasePresenter2
}
