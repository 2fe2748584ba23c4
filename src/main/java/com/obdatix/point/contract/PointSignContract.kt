/*
 * Declares the sign-in screen's view and presenter pair, with the view typed to its presenter
 * through MvpView. The view side shows details, a success dialog and the video ad states, while
 * the presenter fetches details, signs in and starts or completes a video ad by order id.
 */
package com.obdatix.point.contract

import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView
import com.obdatix.point.entity.SignDetailResp
import com.obdatix.point.entity.SignResultResp

interface PointSignContract {

    interface PointSignView : MvpView<PointSignPresenter> {

        fun showDetail(signDetailResp: SignDetailResp?)

        fun showSuccessDialog(signResultResp: SignResultResp?)

        fun showAd(
                 billId: String?)

        fun setAdDone(rewardIcon: Int)

        fun showAdLoading()

        fun dismissAdLoading()

        fun showAdDone()

    }

    interface PointSignPresenter : BasePresenter2 {
        fun fetchDetail()

        fun performSign()

        fun performVideoAd(orderId: String?)

        fun performVideoDone(orderId: String)
    }



    /**
     * These sit on the contract's companion, so callers read them as PointSignContract.STATUS_ON
     * (1) and STATUS_OFF (0).
     */
    companion object{
        const val STATUS_ON = 1

        const val STATUS_OFF = 0

    }
}
