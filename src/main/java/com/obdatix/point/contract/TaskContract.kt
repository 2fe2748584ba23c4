/*
 * Declares the point task screen's view and presenter pair plus the task type codes. TaskAdapter
 * reads a task's type and uses these codes to choose which presenter method to call. The presenter
 * covers loading the list, signing in, claiming rewards, the gold egg tasks and video ads, and the
 * view shows the results and the ad loading states.
 */
package com.obdatix.point.contract

import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView
import com.obdatix.point.entity.TaskDetailResp
import com.obdatix.point.entity.TaskRecordBean

interface TaskContract {

    interface PointTaskView : MvpView<PointTaskContract> {

        fun showDetail(taskDetail: TaskDetailResp?)

        fun showList(list: List<TaskRecordBean>?)

        fun showVideoAd(orderId:String?,coin:String)

        fun setAdDone(amount:Int)

        fun showAdLoading()

        fun dismissAdLoading()

        fun showAdDone()

        fun showTuiaAd()

        fun showTuiaTaskCenter()

    }

    interface PointTaskContract : BasePresenter2 {

        fun fetchPointListInfo()

        fun performSign()

        fun performSignReward()

        fun performWinCoin()

        fun performGoldEgg()

        fun performVideoAD(coin:String)

        fun performVideoDone(orderId:String)

        fun setUpCodeId(codeId:String)

    }

    /**
     * Each code is matched against TaskRecordBean.type in TaskAdapter; code 3003 leads to
     * performVideoAD with the task's coin value.
     */
    companion object {

        /**签到*/
        const val TYPE_SIGN = 3001 // 签到

        /**每日视频广告*/
        const val TYPE_VIDEO_AD = 3003

        /**点金蛋*/
        const val TYPE_WIN_COIN = 3004//点金蛋

        /**金蛋奖励*/
        const val TYPE_GOLD_EGG = 3005//金蛋奖励
    }



}
