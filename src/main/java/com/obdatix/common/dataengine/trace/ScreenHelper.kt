/*
 * Caches the screen size and tells whether a view shows on screen, partly or wholly.
 */
package com.obdatix.common.dataengine.trace

import android.content.Context
import android.graphics.Rect
import android.view.View

object ScreenHelper {
    /** The holders reach this object as instance. */
    val instance: ScreenHelper get() = this
    private var cachedWidth = 0
    private var cachedHeight = 0

    fun screenWidth(context: Context): Int {
        // Size is read from display metrics together for both sides; once a value is nonzero it is
        // never read again.
        if (cachedWidth == 0) {
            loadScreenSize(context)
        }
        return cachedWidth
    }

    fun screenHeight(context: Context): Int {
        if (cachedHeight == 0) {
            loadScreenSize(context)
        }
        return cachedHeight
    }

    private fun loadScreenSize(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        cachedWidth = displayMetrics.widthPixels
        cachedHeight = displayMetrics.heightPixels
    }

    fun checkViewIsInWindow(view: View?): Boolean {
        // True when any part of the view is visible; a null view gives false.
        return view?.getLocalVisibleRect(Rect()) ?: false
    }

    fun checkViewIsVisiable(view:View?):Boolean{
        return view?.getGlobalVisibleRect(Rect()) ?: false
    }

    fun checkViewIsAllInWindow(view:View?):Boolean{
        if (view == null || view.height == 0){
            return false
        }
        // A 100 px tall view shown in full yields top 0 and bottom 100; a clipped view fails one
        // of the two tests.
        val rect = Rect()
        view.getLocalVisibleRect(rect)
        // 可见区域顶部为 0 且底部等于视图高度时视为完整显示
        return rect.top == 0 && rect.bottom == view.height
    }

}
