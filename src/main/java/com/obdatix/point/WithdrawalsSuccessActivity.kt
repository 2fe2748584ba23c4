/*
 * Shows a withdrawal success message whose wording depends on the withdrawal method passed in the
 * launch extras. The companion's two launch functions open this route by path, either with a
 * single int under WITHDRAWALS_WAY_KEY or with a whole bundle from the caller. initView reads that
 * int, fills tvTitleTips through a formatted string resource, and makes tvEarnMoney close the
 * screen.
 */
package com.obdatix.point

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.util.StatusBarUtil
import com.obdatix.lib.base.BaseActivity
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.quanovan.mobile.track.ViewEventTracker

/**
 *提现成功页
 */
@Route(path = "/point/gold_coins_withdraw/success")
class WithdrawalsSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.point_withdrawals_success_activity

    companion object{
        //提现方式
        const val WITHDRAWALS_WAY_KEY = "WITHDRAWALS_WAY_KEY"
        fun lanuch(withdrawalsWay:Int){
            RouteBuilder.newInstance("/point/gold_coins_withdraw/success")
                    .withInt(WITHDRAWALS_WAY_KEY,withdrawalsWay)
                    .navigation()
        }
        /**
         * The bundle should hold an int under WITHDRAWALS_WAY_KEY; if it doesn't, the title falls
         * back to the generic wording.
         */
        fun lanuch(bundle: Bundle){
            RouteBuilder.newInstance("/point/gold_coins_withdraw/success")
                    .withBundle(bundle)
                    .navigation()
        }
    }

    override fun initView() {
        StatusBarUtil.setImmersedMode(this,true)
        val bundle = intent?.extras
        // With no extras, type is null, and with a missing key it is 0; both cases land in the
        // else branch.
        val type = bundle?.getInt(WITHDRAWALS_WAY_KEY,0)
        when(type){
            // Way 1 gives the WeChat wording and way 2 the Alipay wording, for example lanuch(2)
            // fills the tip with "支付宝".
            1 -> findViewById<TextView>(R.id.tvTitleTips)?.text =
                    getString(R.string.withdrawals_success_tips, "微信")

            2 -> findViewById<TextView>(R.id.tvTitleTips)?.text =
                    getString(R.string.withdrawals_success_tips, "支付宝")

            else ->
                findViewById<TextView>(R.id.tvTitleTips)?.text =
                        getString(R.string.withdrawals_success_tips, "微信或者支付宝")
        }

        findViewById<TextView>(R.id.tvEarnMoney)?.run {
            // The click is reported to the tracker first, then the activity finishes, which
            // returns to the previous screen.
            setOnClickListener { ViewEventTracker.onClick(it);finish() }
        }
    }
}
