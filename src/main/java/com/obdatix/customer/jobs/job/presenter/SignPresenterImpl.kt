/*
 * Drives the sign-up job list screen with three requests, each built from a string map and sent
 * through JobApiService. Every call passes through DefaultTransformer, the view's lifecycle
 * binding and a result mapper. A ToastObserver then forwards the result to a SignView callback.
 * getSignJobList builds paging, keyword, time and status filters. deletepartJob removes an entry
 * by partJobApplyId and reports the index back. getComplainStatus shows progress on subscribe and
 * opens the complaint dialog.
 */
package com.obdatix.customer.jobs.job.presenter

import android.os.Bundle
import android.text.TextUtils
import com.obdatix.common.http.DefaultTransformer
import com.obdatix.common.util.StringUtils
import com.obdatix.customer.jobs.job.contract.SignContract
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp
import com.obdatix.customer.jobs.job.entity.SignBean
import com.obdatix.customer.jobs.job.entity.SignListBean
import com.obdatix.customer.jobs.job.service.JobApiService
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvp.BasePresenter
import java.util.HashMap

/**
 * 报名职位
 */
class SignPresenterImpl(view: SignContract.SignView, bundle: Bundle) : BasePresenter<SignContract.SignView>(view), SignContract.SignPresenter {
    /**
     * complainType is not sent to the server; it is only passed on to showComplainDialog with the
     * response.
     */
    override fun getComplainStatus(complainType: Int, partJobApplyId: Long) {
        val params = HashMap<String, String>()
        params["partJobApplyId"] = partJobApplyId.toString()
        val observable = ServiceFactory.create<JobApiService>(JobApiService::class.java).getComplainStatusInfo(params)
        observable.compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe {
                    mView.showProgress()
                }.map(ComplainResultMapper).subscribe(object : ToastObserver<ComplainInfoResp>(mView.viewActivity) {
                    override fun onComplete() {
                        mView.hideProgress()
                    }

                    override fun onNext(t: ComplainInfoResp) {
                        mView.showComplainDialog(complainType, t)
                    }
                })

    }

    override fun deletepartJob(signBean: SignBean, index: Int) {
        var params = HashMap<String, String>()
        params["partJobApplyId"] = "" + signBean.partJobApplyId
        val kObservable = ServiceFactory.create(JobApiService::class.java).deletepartJob(params)
        kObservable.compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .map(DeleteResultMapper).subscribe(object : ToastObserver<Any>(mView.viewActivity) {
                    override fun onComplete() {
                    }

                    override fun onNext(t: Any) {
                        // The response body is ignored; the caller's index is echoed back so the
                        // view can remove that row.
                        mView.onDeletepartJob(index)
                    }
                })
    }

    override fun getSignJobList(pageNum: Int, pageSize: Int, signType: String, keyWord: String?, timeEnum: String?) {
        var params = HashMap<String, String>()
        params["pageNum"] = "" + pageNum
        params["pageSize"] = "" + pageSize
        // An empty or null keyword leaves the keyWord key out of the request.
        if (!StringUtils.isEmpty(keyWord)) {
            params["keyWord"] = "" + keyWord
        }
        // A null or empty timeEnum is sent as "0"; for example, timeEnum = null gives
        // params["timeEnum"] = "0".
        if (!TextUtils.isEmpty(timeEnum)) {
            params["timeEnum"] = "" + timeEnum
        } else {
            params["timeEnum"] = "" + 0
        }
        // map the list type to the status filter of the request
        when (signType) {
            "onGoing" -> {
                params["status"] = "" + 50
            }
            "isOver" -> {
                params["status"] = "" + 100
            }
            "hadSend" -> {
                params["status"] = "" + 30
            }
            else -> {

            }
        }

        // A signType other than the three matched above sends no status key, so only paging,
        // keyword and time filters apply.
        val workList = ServiceFactory.create(JobApiService::class.java).getWorkList(params)
        workList.compose(DefaultTransformer(mView.viewActivity))
                .compose(mView.bindToLifecycle())
                .map(SignListResultMapper).subscribe(object : ToastObserver<SignListBean>(mView.viewActivity) {
                    override fun onComplete() {
                        // This method never calls showProgress itself, so onComplete only hides a
                        // progress indicator that the caller opened.
                        mView.hideProgress()
                    }

                    override fun onNext(t: SignListBean) {
                        mView.onGetSignJobList(t)
                    }

                    override fun onError(t: Throwable) {
                        // ToastObserver's own error handling runs first, and then netNull tells
                        // the view that the page failed to load.
                        super.onError(t)
                        mView.netNull()
                    }
                })
    }

}
