/*
 * A ViewPager whose paging can be switched off, and which turns an IllegalArgumentException thrown
 * by its own touch handling into a printed stack trace and an unhandled event.
 */
package com.obdatix.mobile.qtsui.image.component

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

open class QtsViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** false keeps the pages from being swiped. */
    private var scrollAble = true

    fun setScrollAble(scrollAble: Boolean) {
        this.scrollAble = scrollAble
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // With scrolling off, touches are neither consumed nor intercepted, so they stay with the
        // pages' children.
        if (!scrollAble) return false
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!scrollAble) return false
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }

    }
}
