/*
 * Reports clicks, and a single exposure per arming, for the whole item view using one TraceData.
 * The isReadyConsume flag gates exposure: attach and page resume arm it, and detach disarms it.
 * The first check where data is present and the item passes the in-window test reports the
 * exposure and disarms the flag.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.ScreenHelper
import com.obdatix.common.dataengine.trace.TraceReporter

abstract class ReadyTraceHolder<T> : TraceAdapterHolder<T> {
    constructor(itemView: View) : super(itemView)
    constructor(context: Context, parent: ViewGroup?, @LayoutRes itemLayoutId: Int) : super(context, parent, itemLayoutId)

    /*
     * 该值用来记录当前Item是否可曝光
     */
    var isReadyConsume = false

    /*
     * 具体的TraceData，用来存储埋点数据
     */
    private var traceData: TraceData? = null


    /*
     * 注册埋点数据
     */
    fun registerTraceData(traceData: TraceData?) {
        // A null argument keeps any previously registered data rather than clearing it.
        traceData?.let {
            this.traceData = it
        }
    }

    /*
     * 触发点击
     */
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        traceData?.let { TraceReporter.instance.traceClickEvent(it) }
    }

    /*
     * 第一次可曝光  标记为可消耗状态
     * 如果未消耗时  detach 则 不消耗
     * 如果已消耗时  detach 则 重置可消耗状态
     */
    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun detachWindow() {
        super.detachWindow()
        isReadyConsume = false
    }

    /*
     * View出现时 标记为可消耗状态
     */
    override fun checkForView() {
        super.checkForView()
        // Arming here lets each page resume report the item again, even if it was already exposed
        // during this attachment.
        isReadyConsume = true
        exposeIfReady()
    }

    /*
     * 在onScroll与onScrollEnd时 检查View是否曝光
     */
    override fun onScroll() {
        exposeIfReady()
    }

    override fun onScrollEnd() {
        exposeIfReady()
    }

    /*
     * View已出现于可视区域 且为可消耗时 消耗
     */
    private fun exposeIfReady() {
        if (isReadyConsume &&
                null != traceData &&
                ScreenHelper.instance.checkViewIsInWindow(itemView)) {
            // Disarming before reporting stops later scroll callbacks from reporting again until
            // the flag is re-armed.
            isReadyConsume = false
            TraceReporter.instance.traceExposureEvent(traceData)
        }
    }


}
