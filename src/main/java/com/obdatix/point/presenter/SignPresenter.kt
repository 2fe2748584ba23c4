/*
 * Backs a sign-in screen: fetchDetail loads sign details, performSign posts a sign request and on
 * success shows a dialog and reloads the details, and performVideoDone reports a finished video so
 * the view can show the coins earned. Ad playback itself is left to the view, which later calls
 * performVideoDone with the order id. The service is nullable, so every request is built with a
 * safe call before bindAndTransform.
 */
package com.obdatix.point.presenter

import com.obdatix.common.presenter.FragmentPresenter
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.point.api.SignApi
import com.obdatix.point.contract.PointSignContract.PointSignPresenter
import com.obdatix.point.contract.PointSignContract.PointSignView
import com.obdatix.point.entity.AdDoneResp
import com.obdatix.point.entity.SignDetailResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.order.OrderIdUtil
import java.util.HashMap

class SignPresenter(view:PointSignView):FragmentPresenter<PointSignView>(view),PointSignPresenter{

    val service: SignApi? = ServiceFactory.create(SignApi::class.java)

    override fun fetchDetail() {
        bindAndTransform(service?.getSignDetail(HashMap()))
                .compose(loadingDialog())
                .subscribe(object :BaseObserver<BaseResponse<SignDetailResp>>(mView.viewActivity){
                    override fun onNext(t: BaseResponse<SignDetailResp>) {
                        // Details are shown only for a successful response with non-null data.
                        if (t.success && t.data != null){
                            mView.showDetail(t.data)
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * No request is made here; the view shows loading and then the ad for the given, possibly
     * null, order id.
     */
    override fun performVideoAd(orderId: String?) {
        mView.showAdLoading()
        mView.showAd(orderId)

    }

    override fun performVideoDone(orderId: String) {//激励视频播放完成！！！
        bindAndTransform(service?.postAdDone(HashMap<String, String>().apply {
            put("orderId", orderId)
            // The key is derived from the order id, matching the done report in the task
            // presenter.
            put("key", OrderIdUtil.getOrderId(orderId))
        })).subscribe(object :ToastObserver<BaseResponse<AdDoneResp>>(mView.viewActivity){
            override fun onNext(t: BaseResponse<AdDoneResp>) {
                if (t.success && t.data != null){
                    mView.setAdDone(t.data.coin)
                }
            }

            override fun onComplete() {

            }
        })
    }

    override fun performSign() {
        val map = HashMap<String, String>()
        map["type"] = "3001"
        bindAndTransform(service?.postSign(map)).compose(loadingDialog())
                .subscribe(object :BaseObserver<BaseResponse<SignResultResp>>(mView.viewActivity){
                    override fun onNext(t: BaseResponse<SignResultResp>) {
                        // Reloading the details after a successful sign lets the view reflect the
                        // new sign state behind the success dialog.
                        if (t.success){
                            mView.showSuccessDialog(t.data)
                            fetchDetail()
                        }
                    }

                    override fun onComplete() {

                    }
                })

    }
}
