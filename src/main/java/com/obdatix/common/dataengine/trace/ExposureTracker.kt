/*
 * Reports registered views to the callback when they come into the window, once each time a view
 * passes into view. notifyVisibleViews takes the pending ids whose view is now in the window,
 * removes them from pendingViewIds and hands them to showViews. collectInvisibleViews then adds
 * back the ids whose view has left the window, so each view is reported again when it returns.
 * scroll runs both in that order under a time throttle, while tryToShowSignViews first marks every
 * registered view as pending.
 */
package com.obdatix.common.dataengine.trace

import android.util.SparseArray
import android.view.View

class ExposureTracker(callback: ExposureCallback){
    private var lastScrollTime: Long = 0
    // 两次滚动检测之间的最小间隔（毫秒）
    private val threshold = 50
    private val registeredViews = SparseArray<View>()
    val callback: ExposureCallback
    private var pendingViewIds = HashSet<Int>()
    /**
     * The same list is passed to showViews and cleared on the next pass, so a callback that keeps
     * it must copy it.
     */
    private val visibleViewIds = mutableListOf<Int>()

    init {
        this.callback = callback
    }


    private fun notifyVisibleViews() {
        if (!pendingViewIds.isEmpty()) {
            visibleViewIds.clear()
            val iterator = pendingViewIds.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                registeredViews[id]?.let {
                    if (ScreenHelper.checkViewIsInWindow(it)){
                        iterator.remove()
                        visibleViewIds.add(id)
                    }
                }
            }
            if (visibleViewIds.size > 0) {
                callback.showViews(visibleViewIds)
            }
        }
    }

    private fun collectInvisibleViews() {
        for (i in 0 until registeredViews.size()) {
            val key = registeredViews.keyAt(i)
            val view = registeredViews[key]
            if (!ScreenHelper.checkViewIsInWindow(view)) {
                pendingViewIds.add(key)
            }
        }
    }

    fun scroll(){
        try {
            if (registeredViews.size() == 0) return
            // lastScrollTime is set after the work, so the 50 ms gap counts from the end of the
            // last handled scroll; calls in between are dropped.
            if (System.currentTimeMillis() - lastScrollTime > threshold){
                callback.onScrollToTrace()
                notifyVisibleViews()
                collectInvisibleViews()
                lastScrollTime = System.currentTimeMillis()

            }
        }catch (e:Exception){
        }
    }

    fun tryToShowSignViews(){
        try {
            if (registeredViews.size() == 0) return
            for (i in 0.until(registeredViews.size())) {
                pendingViewIds.add(registeredViews.keyAt(i))
            }
            notifyVisibleViews()
        }catch (e:Exception){}

    }

    fun registerView(viewId: Int, view: View) {
        // A view whose own id differs from viewId is ignored.
        if (view.id == viewId){
            registeredViews.put(viewId, view)
        }

    }

    fun removeRegisterView(viewId: Int) {
        registeredViews.remove(viewId)
    }

    fun removeAllRegisterView(){
        registeredViews.clear()
    }
    interface ExposureCallback {
        fun showViews(viewIds: List<Int>)
        fun onScrollToTrace()
    }
}
