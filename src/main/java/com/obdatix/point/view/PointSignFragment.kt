/*
 * Runs the daily sign-in screen: onViewCreated builds the presenter, and fetchDetail's result
 * arrives in showDetail, which fills the grid, the counters and the sign button. Signing leads to
 * showSuccessDialog, whose popup button starts the video-ad flow that showAdLoading and showAd
 * serve. A reward video is shown only after both a 1.5-second countdown and the ad load have
 * finished. Two flags track these, startCountDown resets them, and tryShowRewardAd checks them.
 * isFullAd, read once, picks the ad manager class, the ad unit id, and whether completion is
 * reported to the presenter.
 */
package com.obdatix.point.view

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.Gson
import com.obdatix.common.ad.FullTTAdManager
import com.obdatix.common.ad.IncentiveTTAdManager
import com.obdatix.common.ad.RewardAdManager
import com.obdatix.common.ad.VideoBean
import com.obdatix.common.component.AdLoadingPop
import com.obdatix.common.control.SwitchCheck
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.TraceReporter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.DBUtil
import com.obdatix.common.util.StatusBarUtil
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.obdatix.point.R
import com.obdatix.point.adapter.SignAdapter
import com.obdatix.point.contract.PointSignContract
import com.obdatix.point.entity.OrderIdBean
import com.obdatix.point.entity.SignDetailResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.presenter.SignPresenter
import com.obdatix.point.signsuccess.SignSuccessPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PointSignFragment : AbsFragment<PointSignContract.PointSignPresenter>(),
    PointSignContract.PointSignView {
    var signAdapter: SignAdapter? = null
    var mAdManager: RewardAdManager? = null
    var signSuccessPop: SignSuccessPopup? = null
    private var trackPositionIdEntity: TrackPositionIdEntity = TrackPositionIdEntity(2030, 1002)
    private var adLoadingPop: AdLoadingPop? = null
    private var timerDisposable: Disposable? = null
    /**
     * Reward amount used in the popup button text and the reward toast. showDetail sets it, and
     * setAdDone overwrites it.
     */
    private var videoIcon: Int = 0
    /**
     * Both flags must be true before tryShowRewardAd shows the ad. Whichever event finishes second
     * triggers the show.
     */
    private var isCountDownFinish: Boolean = false
    private var isRewardLoadFinish: Boolean = false
    private var isFullAd : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.point_fragment_sign_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the presenter with this view. This must come before fetchDetail below, which goes
        // through presenter.
        SignPresenter(this)
        isFullAd = SwitchCheck.isFullAd(context, 12)

        val gridLayoutManager = GridLayoutManager(view.context, 4)
        val titleLayout: FrameLayout = view.findViewById<FrameLayout>(R.id.title_layout)!!
        val p: ConstraintLayout.LayoutParams =
            titleLayout.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        p.topMargin = StatusBarUtil.getStatusBarHeight(view.context)

        signAdapter = SignAdapter()
        // The adapter's item view type doubles as the span count out of 4. For example, an item of
        // type 4 fills a whole row and type 1 fills a quarter.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (signAdapter != null) signAdapter?.getItemViewType(position)!! else 1
            }
        }
        val recyclerView =
            view.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = signAdapter

        val back = view.findViewById<ImageView>(R.id.back)
        back?.let {
            it.setOnClickListener {
                activity?.finish()
            }
        }

        presenter?.fetchDetail()

    }

    /**
     * Status 0 makes the button sign in, and status 1 makes it open the task detail page and close
     * this screen. Any other status leaves the button as it was.
     */
    override fun showDetail(signDetailResp: SignDetailResp?) {
        signDetailResp?.let {
            videoIcon = it.videoIcon
            signAdapter?.updateDataSet(it.vos)
            val iconValue =
                view?.findViewById<TextView>(R.id.icon_value)
            iconValue?.text = "签到获得${it.totalIcon}"
            val signCount =
                view?.findViewById<TextView>(R.id.sign_count)
            signCount?.text = "已签到${it.day}天"
            when (it.status) {
                0 -> {
                    val signBt =
                        view?.findViewById<TextView>(R.id.sign_bt)
                    signBt?.let { bt ->
                        bt.text = "签到"
                        bt.setOnClickListener { _ ->
                            TraceReporter
                                .traceClickEvent(trackPositionIdEntity, (it.day + 1).toLong())
                            presenter.performSign()
                        }
                    }
                    TraceReporter.traceExposureEvent(trackPositionIdEntity, (it.day + 1).toLong())
                }
                1 -> {
                    val signBt =view?.findViewById<TextView>(R.id.sign_bt)
                    signBt?.let { bt ->
                        bt.text = "查看其它任务"
                        bt.setOnClickListener {
                            RouteBuilder.newInstance("/point/detail").navigation()
                            TraceReporter.traceClickEvent(trackPositionIdEntity, 8)
                            activity?.finish()
                        }
                    }
                    TraceReporter.traceExposureEvent(trackPositionIdEntity, 8)
                }
            }


        }


    }

    /**
     * Creates a new manager on each call and starts loading. uid and mediaExtra are filled only
     * when billId is non-null, so a null billId loads with an empty VideoBean.
     */
    override fun showAd(billId: String?) {
        context?.let { context ->
            //1.创建RewardAdManager
            mAdManager = createAdManager(context)
            //2.调用其预加载方法
            mAdManager?.apply {

                val loadParam = VideoBean()
                billId?.let {
                    loadParam.uid = DBUtil.getUserId(context).toString() + ""
                    loadParam.mediaExtra = buildOrderIdJson(it)
                }
                loadAd(
                    1, getAdUnitId(),
                    loadParam, object : RewardAdManager.RewardAdListener {
                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                            // Either load callback marks the load as done, but the ad shows only
                            // if the countdown has also finished.
                            isRewardLoadFinish = true
                            tryShowRewardAd()
                        }

                        override fun onRewardFullVideoAdLoad(ad: TTFullScreenVideoAd?) {
                            isRewardLoadFinish = true
                            tryShowRewardAd()
                        }

                        override fun onRewardCancel() {
                            dismissAdLoading()
                        }

                        override fun onRewardLoadError() {
                            dismissAdLoading()
                        }

                        // Refreshes the detail and shows the toast only if onRewardVideoComplete
                        // ran before the close, which clears notRewarded.
                        override fun onAdClose() {
                            if (!notRewarded) {
                                presenter?.fetchDetail()
                                showAdDone()
                            }
                        }
                        var notRewarded = true
                        // Dismisses the success popup and marks the reward as earned. In
                        // full-screen mode it also reports the bill to the presenter.
                        override fun onRewardVideoComplete(bean: VideoBean?) {
                            signSuccessPop?.dismiss()
                            notRewarded = false
                            if(isFullAd){
                                billId?.let {
                                    presenter.performVideoDone(billId)
                                }

                            }

                        }

                        override fun onAdSkip() {
                            ToastUtils.showShortStr("未观看完整视频，无法获得奖励")
                        }
                    })
            }
        }
    }

    /**
     * The popup is created once and reused, and it is re-rendered on every call. The exposure
     * traces are sent only when the popup is not already showing, so updating a visible popup does
     * not repeat them.
     */
    override fun showSuccessDialog(signResultResp: SignResultResp?) {
        if (signSuccessPop == null) {
            signSuccessPop = SignSuccessPopup(context, presenter)
        }
        signSuccessPop?.let {
            val traceData = TraceData(2030L, 1002L, 11L)
            // The business id is the unit id string parsed as a number. For example, "000000001"
            // becomes 1.
            traceData.businessId = getAdUnitId().toLong()
            it.render(signResultResp, videoIcon, traceData)
            if (!it.isShowing) {
                TraceReporter.traceExposureEvent(traceData)

                TraceReporter.traceExposureEvent(TraceData(2030, 1002L, 12))
                it.showAtLocation(
                    view?.findViewById<ConstraintLayout>(R.id.root_view),
                    Gravity.TOP,
                    0,
                    0
                )
            }
        }

    }

    override fun showAdLoading() {
        if (adLoadingPop == null) {
            adLoadingPop = AdLoadingPop(context)
        }
        // startCountDown clears isRewardLoadFinish. This call must therefore come before the load
        // in showAd finishes, or the ad is never shown.
        startCountDown()
        adLoadingPop?.setLoadingText("观看30秒视频，奖励到账")

        activity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                adLoadingPop?.showAtLocation(
                    view?.findViewById<ConstraintLayout>(R.id.root_view),
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        }

    }

    override fun dismissAdLoading() {
        adLoadingPop?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun setAdDone(rewardIcon: Int) {
        videoIcon = rewardIcon
    }

    override fun showAdDone() {
        ToastUtils.showShortStr("获得奖励$videoIcon")
    }

    /**
     * Dismisses both popups, releases the ad manager and stops a pending countdown, so no callback
     * acts on the destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        signSuccessPop?.dismiss()
        dismissAdLoading()
        mAdManager?.destroyAd()
        timerDisposable?.dispose()
    }

    private fun startCountDown() {
        // Disposing the earlier timer leaves only one countdown pending at a time.
        timerDisposable?.dispose()
        isCountDownFinish = false
        isRewardLoadFinish = false
        // The timer runs on the io scheduler and its result is observed on the main thread, so
        // tryShowRewardAd and the popup dismissal run on the UI thread.
        timerDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isCountDownFinish = true
                tryShowRewardAd()
            }
    }

    /**
     * 根据 isFullAd 创建RewardAdManager的实现类
     *
     * @return RewardAdManager
     */
    private fun createAdManager(context: Context): RewardAdManager {
        return if (isFullAd) FullTTAdManager(context) else IncentiveTTAdManager(context)
    }

    /**
     * Called from both the timer and the load callbacks. For example, a load done at 800 ms waits,
     * and the timer at 1500 ms shows the ad. Once both flags are set, the loading popup is
     * dismissed even when no activity is attached.
     */
    fun tryShowRewardAd() {
        if (isCountDownFinish && isRewardLoadFinish) {
            activity?.let {
                mAdManager?.showAd(it)
            }
            dismissAdLoading()
        }
    }


    /**
     * Wraps the order id in a JSON object via Gson. It is sent as the ad's mediaExtra.
     */
    private fun buildOrderIdJson(orderId: String): String {
        val orderIdBean = OrderIdBean()
        orderIdBean.orderId = orderId
        return Gson().toJson(orderIdBean)
    }

    /**
     * The unit id depends on the ad mode and also serves as the success popup's trace business id.
     */
    private fun getAdUnitId(): String {
        return if (isFullAd) "000000001" else "000000002"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
