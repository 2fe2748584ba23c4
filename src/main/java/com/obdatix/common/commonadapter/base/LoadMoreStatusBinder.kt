/*
 * Shows or hides a load-more footer's loading and end indicators from a single status field.
 * Subclasses supply the footer layout and the two view ids. convert reads loadMoreStatus when the
 * footer holder is bound, so the status must be set before binding for the right indicator to
 * show.
 */
package com.obdatix.common.commonadapter.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * desc   : 加载更多状态显示
 */

abstract class LoadMoreStatusBinder{
    var loadMoreStatus : Int = STATUS_DEFAULT

    /**
     * A status other than the three known values leaves both views as they were.
     */
    internal fun convert(holder: ItemViewHolder<Any>){
        when (loadMoreStatus) {
            STATUS_LOADING -> {
                setLoadingVisible(holder, true)
                setEndVisible(holder, false)
            }
            STATUS_END -> {
                setLoadingVisible(holder, false)
                setEndVisible(holder, true)
            }
            STATUS_DEFAULT -> {
                setLoadingVisible(holder, false)
                setEndVisible(holder, false)
            }

        }
    }

    private fun setLoadingVisible(holder: ItemViewHolder<Any>, visible: Boolean) {
        holder.setVisible(loadingViewId, visible)
    }

    /**
     * An endViewId of 0 means the layout has no end view, so only the loading view is toggled.
     */
    private fun setEndVisible(holder: ItemViewHolder<Any>, visible: Boolean) {
        val resId = endViewId
        if (resId != 0) {
            holder.setVisible(resId, visible)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    @get:IdRes
    protected abstract val loadingViewId: Int

    @get:IdRes
    protected abstract val endViewId: Int

    companion object {
        val STATUS_DEFAULT = 0
        var STATUS_LOADING = 1
            private set
        var STATUS_END = 2
            private set
    }
}
