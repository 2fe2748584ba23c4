/*
 * Base for exposure-tracking listeners: it lazily builds one ExposureTracker whose callbacks go
 * back to onScrollToTraces and onViewShow. Its register, remove and page-resume calls only pass
 * through to that tracker. Subclasses feed scroll events into traceHolder and override the two
 * open hooks.
 */
package com.obdatix.common.dataengine.listener

import android.view.View

import com.obdatix.common.dataengine.trace.ExposureTracker

/**
 * 1、在页面OnResume的时候需要调用{@link #onPageResume}
 * 2、需要使用{@link #registerView}方法来注册需要曝光的View
 * 3、监听View显示的时候可以使用{@link #onViewShow}
 * 4、清空所有注册信息调用{@link #removeAllRegisterView()}
 */
abstract class BaseTraceListener {

    /**
     * Built on first access from any method or subclass, so each listener instance owns exactly
     * one tracker.
     */
    protected val traceHolder by lazy {
        ExposureTracker(object : ExposureTracker.ExposureCallback {
            override fun onScrollToTrace() {
                onScrollToTraces()
            }

            // The ids passed here are the ones given to registerView.
            override fun showViews(viewIds: List<Int>) {
                onViewShow(viewIds)
            }
        })
    }

    /**
     * 页面OnResume的时候使用
     */
    fun onPageResume() {
        traceHolder.tryToShowSignViews()
    }

    /**
     * 注册需要曝光统计的ViewId
     * @param viewId View唯一标识
     * @param view 需要注册的View
     */
    fun registerView(viewId: Int, view: View) {
        traceHolder.registerView(viewId, view)
    }

    /**
     * 清空所有注册的View
     */
    fun removeAllRegisterView() {
        traceHolder.removeAllRegisterView()
    }

    /**
     * 移除注册的View
     * @param viewId view标识
     */
    fun removeRegisterView(viewId: Int) {
        traceHolder.removeRegisterView(viewId)
    }

    /**
     * 曝光View回调
     * [registerView]中注册的View标识
     */
    open fun onViewShow(viewIds: List<Int>) {

    }

    /**
     * Called by the tracker's scroll callback and, in AppBarTraceListener, after a state change;
     * it does nothing by default.
     */
    open fun onScrollToTraces() {}
}
