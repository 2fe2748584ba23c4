/*
 * Reports clicks and exposures for individual child views of one list item, each registered by
 * view id with its own TraceData. A click reports the data of the clicked id. On attach and page
 * resume, an item that passes the full-window check reports every registered view at once.
 * Otherwise all ids are queued, and each is reported and dropped the first time its own view
 * passes the in-window check, retried on every scroll callback.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.trace.ScreenHelper
import com.obdatix.common.dataengine.trace.TraceReporter

/**
 * item中有多个需要上报的View，这些View的展示和点击都需要进行大数据点位的上报
 */
abstract class MultiTraceHolder<T> : TraceAdapterHolder<T> {
    constructor(itemView: View) : super(itemView)
    constructor(context: Context, parent: ViewGroup?, @LayoutRes itemLayoutId: Int) : super(context, parent, itemLayoutId)

    /**
     * Keyed by view id. Registering the same id again replaces its data, and only ids present here
     * are ever reported.
     */
    private val traceDataByViewId = SparseArray<TraceData>()
    /**
     * Ids still waiting for their first exposure during the current attachment; an id leaves the
     * set once reported.
     */
    private val pendingViewIds = HashSet<Int>()

    fun registerPartHolderView(@IdRes viewId: Int, traceData: TraceData) {
        traceDataByViewId.put(viewId, traceData)
    }

    fun removePartHolderView(@IdRes viewId: Int) {
        traceDataByViewId.remove(viewId)
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (traceDataByViewId.size() == 0) {
            return
        }
        traceDataByViewId.get(viewId)?.let {
            TraceReporter.instance.traceClickEvent(it)
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun detachWindow() {
        super.detachWindow()
        pendingViewIds.clear()
    }

    override fun checkForView() {
        super.checkForView()
        try {
            if (traceDataByViewId.size() == 0) {
                return
            }
            // Emptying the pending set first makes each check restart the queue: a fully visible
            // item leaves nothing queued, and a partly visible one queues every registered id
            // again.
            pendingViewIds.clear()
            if (ScreenHelper.instance.checkViewIsAllInWindow(itemView)) {
                for (index in 0 until traceDataByViewId.size()) {
                    TraceReporter.instance.traceExposureEvent(traceDataByViewId.get(traceDataByViewId.keyAt(index)))
                }

            } else {
                for (index in 0 until traceDataByViewId.size()) {
                    pendingViewIds.add(traceDataByViewId.keyAt(index))
                }
                exposePendingViews()
            }
        } catch (e: Exception) {
        }
    }


    override fun onScroll() {
        exposePendingViews()
    }

    override fun onScrollEnd() {
        exposePendingViews()
    }


    fun registerForReport(@IdRes vararg viewsId: Int) {
        viewsId.forEach {
            // Id 0 and ids without registered data are skipped, so only registered views can be
            // queued; the queue is then checked at once.
            if (it != 0 && traceDataByViewId.get(it) != null) {
                pendingViewIds.add(it)
            }
        }
        exposePendingViews()
    }


    private fun exposePendingViews() {
        try {
            if (pendingViewIds.isNotEmpty()) {
                val iterator = pendingViewIds.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    val view = getView(id)
                    val traceData = traceDataByViewId.get(id)
                    if (view == null || traceData == null) {
                        continue
                    }
                    if (ScreenHelper.instance.checkViewIsInWindow(view)) {
                        // Removing through the iterator while looping avoids a concurrent
                        // modification error. Views that are not found or are off screen stay
                        // queued for later scroll callbacks.
                        iterator.remove()
                        TraceReporter.instance.traceExposureEvent(traceData)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

}
