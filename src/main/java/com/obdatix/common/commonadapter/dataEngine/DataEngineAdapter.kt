/*
 * Passes scroll, page-lifecycle and visibility events from a RecyclerView to item holders that are
 * TraceAdapterHolder instances. Attaching captures the layout manager and installs a scroll
 * listener. Scrolling and scroll settle each write the visible adapter range into layoutPos, then
 * call the matching hook on every visible trace holder, with scrolling throttled. The host page
 * calls onPageResume and onPagePause, and onScrollHolderHide tracks child views that leave the
 * window so they can be re-armed on return. Every entry point swallows exceptions, so a failure
 * ends that pass silently.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.obdatix.common.commonadapter.base.BaseAdapter
import com.obdatix.common.dataengine.trace.ScreenHelper

abstract class DataEngineAdapter<T>(context: Context) : BaseAdapter<T>(context) {
    /**
     * Captured on attach and null before that, which makes notifyScroll and onPageResume return
     * early.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Shared output of updateVisiblePositions: index 0 is the first and index 1 the last visible
     * adapter position, and -1 means none is known.
     */
    var layoutPos = intArrayOf(-1, -1)
    private val scrollInterval = 80
    private var lastScrollTime : Long = 0

    /**
     * Snapshot of the RecyclerView children taken on the first onScrollHolderHide call;
     * pendingPositions holds indexes into this list, not adapter positions.
     */
    private val childViews = arrayListOf<View>()
    private var pendingPositions = HashSet<Int>()
    private var scrollListener: RecyclerView.OnScrollListener? = null


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
        // Kept in a field so that the same listener instance can be removed on detach.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the change to idle counts as a scroll end, so a fling reports once, when it
                // stops.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    notifyScrollEnd(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                notifyScroll(recyclerView)
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing and clearing the listener stops scroll events from reaching this adapter after
        // detach.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    private fun notifyScrollEnd(recyclerView: RecyclerView) {
        try {
            updateVisiblePositions()
            val firstVisibleItem = layoutPos[0]
            val lastVisibleItem = layoutPos[1]
            // A first position of -1 means nothing is visible; inside the range, positions without
            // a laid-out view are skipped.
            if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                for (i in firstVisibleItem..lastVisibleItem) {
                    layoutManager!!.findViewByPosition(i)?.let {
                        val viewHolder = recyclerView.getChildViewHolder(it)
                        if (viewHolder is TraceAdapterHolder<*>) {
                            viewHolder.onScrollEnd()
                        }
                    }
                }
            }
        } catch (e : Exception) {
        }
    }

    private fun notifyScroll(recyclerView: RecyclerView) {
        try {
            // Throttle: with the 80 ms interval, an event 50 ms after the last dispatch is dropped
            // and one at 90 ms goes through. lastScrollTime advances only after a range was
            // dispatched, so an empty list does not delay the next try.
            if (layoutManager == null || System.currentTimeMillis() - lastScrollTime < scrollInterval) {
                return
            }
            updateVisiblePositions()
            val firstVisibleItem = layoutPos[0]
            val lastVisibleItem = layoutPos[1]
            if (firstVisibleItem >= 0) {
                for (i in firstVisibleItem..lastVisibleItem) {
                    layoutManager!!.findViewByPosition(i)?.let {
                        val viewHolder = recyclerView.getChildViewHolder(it)
                        if (viewHolder is TraceAdapterHolder<*>) {
                            viewHolder.onScroll()
                        }
                    }
                }
                lastScrollTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the same layoutPos array it fills; a layout manager of any other type leaves the
     * previous values in place.
     */
    private fun updateVisiblePositions(): IntArray {
        when (layoutManager) {
            is LinearLayoutManager -> {
                var firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                var lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                layoutPos[0] = firstVisibleItem
                layoutPos[1] = lastVisibleItem
            }
            is GridLayoutManager -> {
                var firstVisibleItem = (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                var lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                layoutPos[0] = firstVisibleItem
                layoutPos[1] = lastVisibleItem
            }
            is StaggeredGridLayoutManager -> {
                // Staggered grids report one first and one last position per span, and
                // computeVisibleRange folds these into a single range.
                val findFirstVisibleItemPositions = IntArray((layoutManager as StaggeredGridLayoutManager).spanCount)
                val findLastVisibleItemPositions = IntArray((layoutManager as StaggeredGridLayoutManager).spanCount);
                (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(findFirstVisibleItemPositions)
                (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(findLastVisibleItemPositions)
                computeVisibleRange(findFirstVisibleItemPositions, findLastVisibleItemPositions);
            }
        }

        return layoutPos
    }

    /**
     * Takes the smallest first and the largest last position across spans. For example, firsts [3,
     * 1, 2] and lasts [7, 9, 8] give 1..9, and empty arrays give -1, -1.
     */
    private fun computeVisibleRange(firstVisibleItems: IntArray, lastVisibleItems: IntArray) {
        var firstVisibleItem = -1
        var lastVisibleItem = -1

        if (firstVisibleItems.isNotEmpty() && lastVisibleItems.isNotEmpty()) {
            firstVisibleItem = firstVisibleItems[0]
            lastVisibleItem = lastVisibleItems[0]

            for (i in 1 until firstVisibleItems.size) {
                if (firstVisibleItem > firstVisibleItems[i]) {
                    firstVisibleItem = firstVisibleItems[i]
                }
            }

            for (j in 1 until lastVisibleItems.size) {
                if (lastVisibleItem < lastVisibleItems[j]) {
                    lastVisibleItem = lastVisibleItems[j]
                }
            }
        }
        layoutPos[0] = firstVisibleItem
        layoutPos[1] = lastVisibleItem
    }

    /**
     * Resumes each visible trace holder; returns early when there is no layout manager or the
     * RecyclerView reference is gone.
     */
    fun onPageResume() {
        try {
            if (layoutManager == null) {
                return
            }
            var holderList = weakRecyclerView ?: return
            holderList.get() ?: return
            updateVisiblePositions()
            val firstVisibleItem = layoutPos[0]
            val lastVisibleItem = layoutPos[1]
            if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                for (i in firstVisibleItem..lastVisibleItem) {
                    layoutManager!!.findViewByPosition(i)?.let {
                        val viewHolder = weakRecyclerView?.get()?.getChildViewHolder(it)
                        if (viewHolder is TraceAdapterHolder<*>) {
                            viewHolder.onPageResume()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Walks the attached children of the RecyclerView instead of the computed visible range,
     * pausing each trace holder.
     */
    fun onPagePause() {
        try {
            weakRecyclerView?.get() ?: return
            weakRecyclerView!!.get()?.let {
                for (i in 0..it.childCount) {
                    var child = weakRecyclerView!!.get()!!.getChildAt(i);
                    if (child != null) {
                        var childViewHolder = weakRecyclerView?.get()?.getChildViewHolder(child);
                        if (childViewHolder is TraceAdapterHolder<*>) {
                            childViewHolder.onPagePause();
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The first call snapshots the current children. Each call then rechecks the pending hidden
     * indexes and re-arms the ones back in the window. Last, it records which children are now out
     * of the window.
     */
    fun onScrollHolderHide() {
        try {
            weakRecyclerView?.get() ?: return
            if (childViews.size == 0) {
                weakRecyclerView!!.get()?.let {
                    for (i in 0..it.childCount) {
                        var child = weakRecyclerView!!.get()!!.getChildAt(i)
                        if (child != null) {
                            childViews.add(child)
                        }
                    }
                }
            }

            if (pendingPositions.size > 0) {
                // Removal goes through the iterator because the set changes while it is being
                // walked.
                var iterator : MutableIterator<Int> = pendingPositions.iterator()
                while (iterator.hasNext()) {
                    val position = iterator.next()
                    val view: View = childViews[position]
                    // A pending child that is back in the window leaves the set and gets
                    // checkForView, which arms an ExposureViewHolder and exposes it if it is
                    // visible.
                    if (ScreenHelper.checkViewIsInWindow(view)) {
                        iterator.remove()
                        val viewHolder: RecyclerView.ViewHolder? = weakRecyclerView?.get()?.getChildViewHolder(view)
                        if(viewHolder is TraceAdapterHolder<*>){
                            viewHolder.checkForView()
                        }
                    }
                }
            }

            collectHiddenViews()
        } catch (e: Exception) {
        }
    }

    /**
     * Adds the index of each out-of-window child to pendingPositions. When add returns false, the
     * index was already pending from an earlier call, and that holder's attachWindow is called
     * instead.
     */
    private fun collectHiddenViews() {
        childViews.forEachIndexed { i, view ->
            if (!ScreenHelper.checkViewIsInWindow(view)) {
                if (!pendingPositions.add(i)) {
                    val viewHolder = weakRecyclerView?.get()?.getChildViewHolder(view)
                    if (viewHolder is TraceAdapterHolder<*>) {
                        viewHolder.attachWindow()
                    }
                }
            }
        }
    }
}
