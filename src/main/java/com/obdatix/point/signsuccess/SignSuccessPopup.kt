/*
 * Shows the result of a successful sign-in as a popup: the coin amount and, unless the ad switch
 * hides it, a button that asks the presenter to play a video ad for the sign order. initView binds
 * the views and makes back and close dismiss the popup and send a click trace. render fills the
 * bound views through null-safe calls, so it sets nothing while they are unbound.
 */
package com.obdatix.point.signsuccess

import android.content.Context
import android.view.View
import android.widget.TextView
import com.obdatix.common.component.BaseQtsPopupWindow
import com.obdatix.common.control.SwitchCheck
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.TraceReporter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.point.R
import com.obdatix.point.contract.PointSignContract
import com.obdatix.point.entity.SignResultResp

class SignSuccessPopup constructor(context: Context?,private val presenter:PointSignContract.PointSignPresenter) : BaseQtsPopupWindow(context) {

    var iconView :TextView?=null
    var adBt:TextView?=null
    var close:View?=null
    var back:View?=null
    override fun getLayoutId(): Int {
        return R.layout.point_pop_sign_success
    }

    override fun initView(root: View?) {
        iconView = root?.findViewById(R.id.icon_value)
        adBt = root?.findViewById(R.id.ad_bt)
        close = root?.findViewById(R.id.close)
        back = root?.findViewById(R.id.back)
        back?.setOnClickListener {
            dismiss()
            TraceReporter.traceClickEvent(trackPositionIdEntity,12)
        }
        close?.setOnClickListener {
            dismiss()
            TraceReporter.traceClickEvent(trackPositionIdEntity,12)
        }
    }

    /**
     * A null response leaves the popup as it was. Each call sets a new ad-button listener that
     * holds this call's response, so a click always uses the latest orderId.
     */
    fun render(signResultResp:SignResultResp?,videoIcon:Int,traceData: TraceData){

        signResultResp?.let {
            iconView?.text ="获得"+it.coin+"金币"
            // When the switch hides the ad, the button is only made GONE. No new listener is set,
            // and a listener from an earlier render stays attached to the hidden button.
            if (SwitchCheck.isHiddenAd(context,12)){
                adBt?.visibility =View.GONE
            }else{
                adBt?.visibility =View.VISIBLE

                adBt?.text =context.getString(R.string.point_sign_success_bt_str,videoIcon)

                adBt?.setOnClickListener {
                    TraceReporter.traceClickEvent(traceData)
                    signResultResp?.let {
                        presenter.performVideoAd(it.orderId)
                    }

                }
            }
        }
    }

    /**
     * Trace position shared by the back and close clicks; it has the same values as the fragment's
     * own position.
     */
    private var trackPositionIdEntity: TrackPositionIdEntity = TrackPositionIdEntity(2030, 1002)
}
