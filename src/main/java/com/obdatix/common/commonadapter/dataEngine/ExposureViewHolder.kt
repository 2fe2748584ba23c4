/*
 * Fires a one-shot exposure callback when a list item is visible after being armed. checkForView,
 * which attachWindow also runs, arms the holder and tries at once. Scroll and scroll-end events
 * retry while it stays armed. detachWindow disarms it, so the item is counted again only after a
 * later check re-arms it.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.trace.ScreenHelper

abstract class ExposureViewHolder<T> : TraceAdapterHolder<T> {
    var isReadyConsume = false

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, parent, false))
    constructor(itemView : View) : super(itemView)

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun detachWindow() {
        super.detachWindow()
        isReadyConsume = false
    }

    override fun checkForView() {
        super.checkForView()
        isReadyConsume = true
        exposeIfVisible()
    }

    override fun onScroll() {
        exposeIfVisible()
    }

    override fun onScrollEnd() {
        exposeIfVisible()
    }

    /**
     * Disarming after the callback makes repeated scroll events report each armed appearance only
     * once.
     */
    private fun exposeIfVisible() {
        if (isReadyConsume && ScreenHelper.checkViewIsInWindow(itemView)) {
            callbackExposure()
            isReadyConsume = false
        }
    }

    open fun callbackExposure() {}
}
