/*
 * Base for traced list holders. It adds scroll, scroll-end and visibility hooks that do nothing by
 * default. Page resume re-runs the visibility check, while page pause does nothing.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.commonadapter.base.ItemViewHolder

abstract class TraceAdapterHolder<T> : ItemViewHolder<T> {
    constructor(itemView: View) : super(itemView)
    constructor(context: Context, parent: ViewGroup?, @LayoutRes itemLayoutId: Int) : super(LayoutInflater.from(context).inflate(itemLayoutId, parent, false))

    internal open fun onScroll() {}
    internal open fun onScrollEnd() {}
    internal open fun checkForView() {}
    override fun onPagePause() {

    }

    override fun onPageResume() {
        checkForView()
    }


}
