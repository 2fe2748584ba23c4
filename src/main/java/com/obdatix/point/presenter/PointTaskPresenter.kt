/*
 * Drives a points task screen: it loads task detail and task records from SignApi into the view,
 * requests ad orders and reports finished videos, posts sign-in rewards, and sends click events to
 * TraceReporter. Requests go through bindAndTransform and observers that call back into mView, and
 * data reaches the view only when the response reports success. The businessId field is shared
 * state, and setUpCodeId must run before performVideoAD for that trace to carry it.
 * performSignReward chains into fetchPointListInfo so the list reloads after posting.
 */
package com.obdatix.point.presenter

import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.TraceReporter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.presenter.FragmentPresenter
import com.obdatix.common.util.StringUtils2
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.obdatix.point.api.SignApi
import com.obdatix.point.contract.TaskContract.PointTaskContract
import com.obdatix.point.contract.TaskContract.PointTaskView
import com.obdatix.point.entity.AdDoneResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.entity.TaskDetailResp
import com.obdatix.point.order.OrderIdUtil
import java.util.HashMap

class PointTaskPresenter(pointTaskView: PointTaskView):FragmentPresenter<PointTaskView>(pointTaskView),PointTaskContract {
    val service:SignApi = ServiceFactory.create(SignApi::class.java)
    /**
     * Shared tracking position for the traceClickEvent overload that takes a position plus an
     * event id.
     */
    private val trackPosition :TrackPositionIdEntity= TrackPositionIdEntity(2030L,1001L)

    /**
     * Stays null until setUpCodeId receives a non-empty code.
     */
    private var businessId :Long?=null

    override fun fetchPointListInfo() {
        bindAndTransform(service.getTaskDetail(HashMap())).compose(loadingDialog()).subscribe(object :ToastObserver<BaseResponse<TaskDetailResp>>(mView.viewActivity){
            override fun onNext(t: BaseResponse<TaskDetailResp>) {
                if (t.success){
                    // Both view calls use the same payload, and data may be null here because only
                    // success is checked.
                    mView?.showDetail(t.data)
                    mView?.showList(t.data?.taskRecord)
                }
            }

            override fun onComplete() {

            }
        })
    }

    override fun performVideoAD(coin: String) {//观看广告
        val traceData = TraceData(2030L,1001L,3L)

        // The business id is attached only when setUpCodeId stored one earlier; otherwise the
        // trace goes out without it.
        businessId?.let {
            traceData.businessId = it
        }

        TraceReporter.traceClickEvent(traceData)

        val map = HashMap<String, String>()
        map["type"] = "3003"
        // Loading shows as soon as the request subscribes. It is dismissed here on error or on an
        // unsuccessful response; on success the view gets the order id and the coin value to play
        // the ad.
        bindAndTransform(service.getAdOrder(map)).doOnSubscribe { mView.showAdLoading() }.subscribe(object :ToastObserver<BaseResponse<String>>(mView.viewActivity){
            override fun onError(t: Throwable) {
                super.onError(t)
                mView.dismissAdLoading()
            }

            override fun onNext(t: BaseResponse<String>) {
                if (t.success)
                    mView.showVideoAd(t.data, coin)
                else
                    mView.dismissAdLoading()
            }

            override fun onComplete() {

            }
        })
    }

    override fun performVideoDone(orderId:String) {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        // The key is derived from the order id by OrderIdUtil and sent alongside it.
        map["key"] = OrderIdUtil.getOrderId(orderId)
        bindAndTransform(service.postAdDone(map)).subscribe(object :ToastObserver<BaseResponse<AdDoneResp>>(mView.viewActivity){
            override fun onNext(t: BaseResponse<AdDoneResp>) {
                // Coins reach the view only when the response succeeded and carries data.
                if (t.success && t.data != null){
                    mView.setAdDone(t.data.coin)
                }
            }

            override fun onComplete() {

            }
        })
    }

    override fun performWinCoin() {//赚金币
        val traceData = TraceData(2030L,1001L,4L)
        traceData.businessId = 666888L
        TraceReporter.traceClickEvent(traceData)
        mView?.showTuiaTaskCenter()
    }

    override fun performGoldEgg() {//砸金蛋
        TraceReporter.traceClickEvent(trackPosition,5L)
        mView?.showTuiaAd()
    }

    override fun performSign() {//签到
        RouteBuilder.newInstance("/point/sign").navigation()
        TraceReporter.traceClickEvent(trackPosition,2L)
    }

    override fun performSignReward() {//签到奖励
        val map = HashMap<String, String>()
        map["type"] = "3002"
        // onComplete refreshes the task list once the request finishes, whether or not the
        // response reported success; the reward click is traced only on success.
        bindAndTransform(service.postSign(map)).compose(loadingDialog()).subscribe(object :BaseObserver<BaseResponse<SignResultResp>>(mView.viewActivity){
            override fun onComplete() {
                fetchPointListInfo()
            }

            override fun onNext(t: BaseResponse<SignResultResp>) {
                if (t.success){
                    TraceReporter.traceClickEvent(trackPosition,6L)
                }
            }
        })
    }

    override fun task() {

    }

    override fun setUpCodeId(codeId:String){
        // An empty code leaves the previous businessId unchanged; a non-numeric one makes toLong
        // throw NumberFormatException.
        if (!StringUtils2.isEmpty(codeId))
            businessId = codeId.toLong()
    }

}
