/*
 * Presenter for ViewContract that only hands its view to BasePresenter and declares no behavior of
 * its own.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import com.obdatix.customer.jobs.job.contract.ViewContract
import com.obdatix.lib.base.mvp.BasePresenter

class ContractPresenterImpl(var view: ViewContract.ContractView, bundle: Bundle?): BasePresenter<ViewContract.ContractView>(view), ViewContract.ContractPresenter {
}
