/*
 * Forwards each NestedScrollView scroll change first to the onScroll hook and then to the shared
 * tracker's scroll handling.
 */
package com.obdatix.common.dataengine.listener

import android.support.v4.widget.NestedScrollView

abstract class NestScrollViewTraceListener : BaseTraceListener(), NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScroll(scrollX, scrollY, oldScrollX, oldScrollY)
        traceHolder.scroll()
    }

    open fun onScroll(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

    }
}
