/*
 * Turns AppBarLayout offset callbacks into exposure tracking. Each new offset goes to
 * onOffsetChang, is then sorted into expanded, collapsed or in between, and is reported through
 * onStateChanged only when that state differs from the last one. Every new offset then reaches the
 * shared tracker's scroll handling. A repeated offset is dropped before any of this.
 */
package com.obdatix.common.dataengine.listener

import android.support.design.widget.AppBarLayout

import com.obdatix.common.util.ThreadUtils

/**
 * 1、支持Scroll事件
 * 2、支持状态改变
 */
abstract class AppBarTraceListener : BaseTraceListener(), AppBarLayout.OnOffsetChangedListener {
    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Last offset seen; it starts at 0, so a first callback with offset 0 is ignored and the state
     * stays IDLE until the bar moves.
     */
    private var currentOffset = 0
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (offset != currentOffset) {
            currentOffset = offset
            onOffsetChang(appBarLayout, currentOffset)
            if (currentOffset == 0) {
                if (currentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                currentState = State.EXPANDED
            } else if (Math.abs(currentOffset) >= appBarLayout.totalScrollRange) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                currentState = State.COLLAPSED
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                currentState = State.IDLE
            }
            // Runs after the state hooks for every distinct offset, whether or not the state
            // changed.
            traceHolder.scroll()
        }

    }

    /**
     * 折叠状态改变
     * @param appBarLayout [AppBarLayout]
     * @param state 状态，展开、折叠、中间状态
     */
    open fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        // The default reaction posts onScrollToTraces to the main thread after a delay; an
        // override that does not call super loses this.
        ThreadUtils.uiDelay(51L, Runnable {
            onScrollToTraces()
        })
    }

    /**
     * 偏移值改变
     * @param appBarLayout [AppBarLayout]
     * @param offset 折叠偏移值
     */
    open fun onOffsetChang(appBarLayout: AppBarLayout, offset: Int) {
    }

}
