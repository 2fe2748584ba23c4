/*
 * Runs the points task screen: it shows the coin balance and the task list, and plays reward
 * videos and other ads when the presenter asks. onViewCreated creates the presenter, reads the
 * full-ad switch into mIsFullAd, and starts the first load; the presenter then calls back through
 * showDetail, showList, showVideoAd and the other view methods. A reward video appears only after
 * two gates open, the 1.5-second timer from showAdLoading and the ad load from showVideoAd, and
 * tryShowAd checks both. startCountDown clears both gates, so the video shows only if its load
 * finishes after showAdLoading has run. mIsFullAd decides the code id, the ad manager class and
 * whether a finished video is reported.
 */
package com.obdatix.point.view

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.lechuan.midunovel.nativead.Ad
import com.lechuan.midunovel.nativead.AdCallBack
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
import com.obdatix.common.util.StringUtils2
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.obdatix.point.R
import com.obdatix.point.adapter.TaskAdapter as PointTaskAdapter
import com.obdatix.point.contract.TaskContract.PointTaskContract
import com.obdatix.point.contract.TaskContract.PointTaskView
import com.obdatix.point.entity.OrderIdBean
import com.obdatix.point.entity.TaskDetailResp
import com.obdatix.point.entity.TaskRecordBean
import com.obdatix.point.presenter.PointTaskPresenter
import com.quanovan.mobile.track.ViewEventTracker

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PointTaskListFragment : AbsFragment<PointTaskContract>(), PointTaskView {

    /**
     * Receives the filtered task rows in showList.
     */
    var commonAdapter: PointTaskAdapter? = null
    /**
     * Holds the current Ad. Each showTuia call destroys the one before it, and onDestroy destroys
     * the last one.
     */
    var mGameA: Ad? = null

    /**
     * Replaced on every showVideoAd call and destroyed in onDestroy.
     */
    var mAdManager: RewardAdManager? = null
    private var loadingPop: AdLoadingPop? = null
    private var disposable: Disposable? = null
    /**
     * The two gates that tryShowAd checks. Only startCountDown resets them.
     */
    private var mIsCountDownFinish = false
    private var mIsRewardLoadFinish = false

    /**
     * Read once in onViewCreated; getCodeId, createAdManager and the completion callback all
     * depend on it.
     */
    private var mIsFullAd = false
    /**
     * Set by setAdDone and shown in the toast from showAdDone.
     */
    private var rewardAmount = 0

    /**
     * Lets onResume skip the refetch on the first resume after onViewCreated, so the list reloads
     * only when the user returns to the screen.
     */
    private var firstResume = true

    private val trackPosition: TrackPositionIdEntity = TrackPositionIdEntity(2030L, 1001L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.point_fragment_point_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is not stored; the lines below read presenter, so this must run before them.
        PointTaskPresenter(this)
        // Must be set before getCodeId on the next line, which picks the code id from it.
        mIsFullAd = SwitchCheck.isFullAd(context, 12)

        presenter.setUpCodeId(getCodeId())
        // Moves the title bar below the status bar. The !! and the cast assume the view exists and
        // sits in a ConstraintLayout.
        view.findViewById<FrameLayout>(R.id.title_layout)!!.run {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(view.context)
        }
        view.findViewById<ImageView>(R.id.back)?.run {
            setOnClickListener {
                ViewEventTracker.onClick(it)
                activity?.finish()
            }
        }
        // Hands the presenter to the adapter so each row can reach it.
        commonAdapter = PointTaskAdapter().apply {
            taskPresent = presenter
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)?.run {
            adapter = commonAdapter
            layoutManager = LinearLayoutManager(view.context)
            isNestedScrollingEnabled = false
        }

        // Starts the first load. Later refreshes come from onResume and from closing an ad.
        presenter.performSignReward()
    }

    override fun showDetail(taskDetail: TaskDetailResp?) {
        view?.findViewById<TextView>(R.id.coin_value)?.run {
            // A memberCoin of 250 becomes "250金币", with the "金币" part resized to 12.
            text = StringUtils2.changeKeywordSize("${taskDetail?.memberCoin}金币", "金币", 12)
        }

        view?.findViewById<TextView>(R.id.crash_value)?.run {
            text = "可提取${taskDetail?.amount}元"
        }
        // Reuses the one shared listener instead of making a new one on each refresh.
        view?.findViewById<TextView>(R.id.redeem)?.setOnClickListener(GoldWithdrawClickListener.instance)
        TraceReporter.traceExposureEvent(TraceData(2030L, 1001L, 1L))
    }

    override fun showList(list: List<TaskRecordBean>?) {
        // A null list is ignored, and the adapter keeps the rows it already has.
        if (list != null) {
            // Ad tasks are left out when their ad is switched off
            val applyHiddenAdFilterList = list.filter { taskRecordBean ->
                if (taskRecordBean.type == 3003) {
                    // Task types 3003, 3004 and 3005 map to switch keys 13, 14 and 15. For
                    // example, a 3004 row is dropped when isHiddenAd(context, 14) is true, and
                    // every other type is kept.
                    !SwitchCheck.isHiddenAd(context, 13)
                } else if (taskRecordBean.type == 3004) {
                    !SwitchCheck.isHiddenAd(context, 14)
                } else if (taskRecordBean.type == 3005) {
                    !SwitchCheck.isHiddenAd(context, 15)
                } else {
                    true
                }
            }
            commonAdapter?.updateDataSet(applyHiddenAdFilterList)
            // Four exposure events are sent after each list update. This one carries the code id
            // as businessId, so getCodeId must parse as a Long.
            TraceReporter.traceExposureEvent(TraceData(2030L, 1001L, 3L).apply {
                businessId = (getCodeId().toLong())
            })
            TraceReporter.traceExposureEvent(TraceData(2030L, 1001L, 2L))
            TraceReporter.traceExposureEvent(TraceData(2030L, 1001L, 4L).apply {
                businessId = 666888L
            })
            TraceReporter.traceExposureEvent(TraceData(2030L, 1001L, 5L))
        }
    }

    /**
     * Builds a VideoBean with the user id and, when there is one, the order id as JSON. It then
     * creates a new manager and starts the load. The listener moves the gates, hides the loading
     * popup and handles the reward when the ad closes.
     */
    override fun showVideoAd(orderId: String?, coin: String) {
        context?.let { context ->
            VideoBean().apply {
                uid = DBUtil.getUserId(context).toString()
                orderId?.let {
                    mediaExtra = buildOrderJson(orderId)
                }
            }.also {
                mAdManager = createAdManager(context)
                // The listener captures this local. A full watch clears it, and onAdClose grants
                // the reward only when it is cleared.
                var watchIncomplete = true

                // A non-empty coin is parsed with toInt before the load, so it must be a whole
                // number; it becomes the amount in the later toast.
                if (!StringUtils2.isEmpty(coin)) {
                    setAdDone(coin.toInt())
                }

                mAdManager?.loadAd(1, getCodeId(), it, object : RewardAdManager.RewardAdListener {
                    // If the timer has already fired, the ad shows here; otherwise the timer
                    // callback shows it.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        mIsRewardLoadFinish = true
                        tryShowAd()
                    }

                    override fun onRewardFullVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        mIsRewardLoadFinish = true
                        tryShowAd()
                    }

                    // Cancel and load error only hide the popup and leave both gates as they are.
                    override fun onRewardCancel() {
                        dismissAdLoading()
                    }

                    override fun onRewardLoadError() {
                        dismissAdLoading()
                    }

                    override fun onAdSkip() {
                        ToastUtils.showShortStr("未观看完整视频，无法获得奖励")
                    }

                    // Only in full-ad mode does a finished video report performVideoDone with the
                    // order id.
                    override fun onRewardVideoComplete(bean: VideoBean?) {
                        watchIncomplete = false
                        if (mIsFullAd) {
                            orderId?.run { presenter.performVideoDone(this) }
                        }
                    }

                    // Refetches and shows the reward toast only after a full watch. A close after
                    // a skip does nothing.
                    override fun onAdClose() {
                        if (!watchIncomplete) {
                            presenter?.fetchPointListInfo()
                            showAdDone()
                        }
                    }
                })
            }
        }
    }

    override fun showTuiaAd() {
        // Destroys any earlier Ad first, so only one is ever held.
        mGameA?.destroy()
        mGameA = Ad("", "350855")
        mGameA?.init(activity, null, 2, object : AdCallBack {
            override fun onReceiveAd() {
                // The ad shows as soon as it is received, and an exception from show is printed
                // and dropped. No other callback acts.
                try {
                    mGameA?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailedToReceiveAd() {
            }

            override fun onActivityClose() {
            }

            override fun onActivityShow() {
            }

            override fun onRewardClose() {
            }

            override fun onRewardShow() {
            }

            override fun onPrizeClose() {
            }

            override fun onPrizeShow() {
            }


        })
        mGameA?.loadAd(activity, true)

    }

    override fun showTuiaTaskCenter() {
        context?.run {
            mGameA?.destroy()
            // Same flow as showTuiaAd, but passes the user id as a third argument.
            mGameA = Ad("", "350854", DBUtil.getUserId(this).toString() + "")
            mGameA?.init(activity, null, 2, object : AdCallBack {
                override fun onReceiveAd() {
                    try {
                        mGameA?.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailedToReceiveAd() {
                }

                override fun onActivityClose() {
                }

                override fun onActivityShow() {
                }

                override fun onRewardClose() {
                }

                override fun onRewardShow() {
                }

                override fun onPrizeClose() {
                }

                override fun onPrizeShow() {
                }


            })
            mGameA?.loadAd(activity, true)
        }

    }

    override fun showAdLoading() {
        // The popup is created once and reused on later calls.
        loadingPop ?: let {
            loadingPop = AdLoadingPop(context)
        }

        // Restarts the timer and clears both gates before the popup appears.
        startCountDown()
        loadingPop?.apply {
            setLoadingText("观看30秒视频，奖励到账")
        }

        activity?.run {
            // Shows the popup at the centre of root_view, and only while the activity is neither
            // finishing nor destroyed.
            if (!isFinishing && !isDestroyed) {
                loadingPop?.showAtLocation(view?.findViewById<ConstraintLayout>(R.id.root_view), Gravity.CENTER, 0, 0)
            }
        }
    }

    override fun dismissAdLoading() {
        // Dismisses only while showing, so callers can call this repeatedly.
        loadingPop?.run {
            if (isShowing)
                dismiss()
        }
    }

    override fun setAdDone(amount: Int) {
        rewardAmount = amount
    }

    override fun showAdDone() {
        ToastUtils.showShortStr("获得奖励$rewardAmount")
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onViewCreated, which has already started a load.
        if (!firstResume)
            presenter.fetchPointListInfo()
        firstResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mGameA?.destroy()
        dismissAdLoading()
        mAdManager?.destroyAd()
        // Disposing the timer stops tryShowAd from running after the fragment is destroyed.
        disposable?.dispose()
    }

    private fun createAdManager(context: Context): RewardAdManager {
        // Full-ad mode uses FullTTAdManager; otherwise IncentiveTTAdManager.
        return if (mIsFullAd) FullTTAdManager(context) else IncentiveTTAdManager(context)
    }

    // The ad is shown only once the loading delay has passed and the ad has loaded
    fun tryShowAd() {
        // Example: if the ad loads at 800 ms, the timer callback shows it at 1500 ms; if it loads
        // at 3000 ms, the load callback shows it.
        if (mIsCountDownFinish && mIsRewardLoadFinish) {
            activity?.run {
                mAdManager?.showAd(this)
            }
            dismissAdLoading()
        }
    }

    private fun startCountDown() {
        // Stops an earlier timer so it can't fire and open the gate for a new round.
        disposable?.dispose()
        mIsCountDownFinish = false
        mIsRewardLoadFinish = false

        // The timer runs on the io scheduler, but results arrive on the main thread, so tryShowAd
        // touches views there.
        disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mIsCountDownFinish = true
                tryShowAd()
            }
    }

    private fun buildOrderJson(orderId: String): String {
        // Gson writes the bean with only orderId set, and that becomes the ad's mediaExtra.
        return OrderIdBean().run {
            this.orderId = orderId
            Gson().toJson(this)
        }
    }

    private fun getCodeId(): String {
        // Returns one of two fixed ids, chosen by mIsFullAd.
        return if (mIsFullAd) "945301692" else "945301709"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The private constructor keeps the one shared instance. A click records the view event, opens
     * the gold withdraw route and sends a click trace.
     */
    class GoldWithdrawClickListener private constructor() : View.OnClickListener {
        override fun onClick(v: View) {
            ViewEventTracker.onClick(v)
            RouteBuilder.newInstance("/point/gold_withdraw").navigation()
            TraceReporter.traceClickEvent(TraceData(2030L, 1001L, 1L))
        }

        companion object {
            val instance = GoldWithdrawClickListener()
        }
    }
}
