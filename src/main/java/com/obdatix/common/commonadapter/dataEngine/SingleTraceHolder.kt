/*
 * Reports clicks and exposures for the whole item view with one TraceData set through
 * registerHolderView. Unlike the other traced holders, it keeps no exposure state and ignores
 * scrolling. An exposure is therefore reported on every attach and every page resume whenever data
 * is set, with no visibility check.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.TraceReporter

/**
 * item中有整个itemView需要做点击上报和露出上报的
 */
abstract class SingleTraceHolder<T> : TraceAdapterHolder<T> {
    constructor(itemView: View) : super(itemView)
    constructor(context: Context, parent: ViewGroup?, @LayoutRes itemLayoutId: Int) : super(context, parent, itemLayoutId)

    private var traceData: TraceData? = null


    fun registerHolderView(traceData: TraceData) {
        this.traceData = traceData
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        traceData?.let { TraceReporter.instance.traceClickEvent(it) }
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun checkForView() {
        super.checkForView()
        traceData?.let { TraceReporter.instance.traceExposureEvent(it) }
    }


}
