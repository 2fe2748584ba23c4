/*
 * Lets this view be dragged downward to dismiss it while its children still receive every touch.
 * The intercept hook only watches the gesture, returning false on every path, and moves and
 * shrinks the view as the finger travels. A drag is recorded on ACTION_DOWN and becomes a swipe
 * once it is mostly vertical and downward past twice the touch slop. It ends on release, on
 * cancel, or when a child asks not to be intercepted. SwipeListener hears progress and then either
 * a dismiss (downSwipe) or a snap back (overSwipe), and CanSwipeListener can veto movement.
 */
package com.obdatix.mobile.qtsui.image.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout

open class QtsGestureView : RelativeLayout {
    private var startRawX = 0f
    private var startRawY = 0f
    private var startTranslationY = 0f
    private var startTranslationX = 0f
    private var swiping = false
    private var canSwipeListener: CanSwipeListener? = null
    private var swipeListener: SwipeListener? = null
    /**
     * Drag distance in pixels at which the scale would reach zero before clamping; a third of it,
     * 166 after integer division, is the release distance that dismisses.
     */
    private val swipeThreshold = 500


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Claims every touch that reaches this view, so events the children leave unhandled are not
     * passed on to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * A child taking over the gesture, for example to pan or page, aborts a running swipe and
     * snaps the view back before the request goes up the hierarchy.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept && swiping) {
            swiping = false
            resetPosition()
            swipeListener?.overSwipe()
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_CANCEL -> {
                swiping = false
                resetPosition()
                swipeListener?.overSwipe()
            }
            MotionEvent.ACTION_DOWN -> {
                startRawX = ev.rawX
                startRawY = ev.rawY
                startTranslationY = translationY
                startTranslationX = translationX
            }
            MotionEvent.ACTION_UP -> {
                if (swiping) {
                    swiping = false
                    // Example: released at translationY 200, which is above 166, so downSwipe
                    // fires and the view is left where it was dragged; released at 100, it resets
                    // instead.
                    if (translationY > swipeThreshold / 3) {
                        swipeListener?.downSwipe()
                        return false
                    }
                }
                resetPosition()
                swipeListener?.overSwipe()
            }
            MotionEvent.ACTION_MOVE -> {
                val dX = ev.rawX - startRawX
                val dY = ev.rawY - startRawY
                if (canSwipeListener != null && canSwipeListener?.canSwipe() == false) {
                    return false
                }

                // && binds tighter than ||, so once swiping is set, every later move keeps
                // following the finger, whatever its direction.
                if (dY > 0 && Math.abs(dY) > ViewConfiguration.get(context).scaledTouchSlop * 2 && Math.abs(dX) < Math.abs(dY) / 2 || swiping) {
                    swipeListener?.onSwiping(dY)
                    setBackgroundColor(Color.TRANSPARENT)
                    swiping = true
                    translationY = startTranslationY + dY
                    translationX = startTranslationX + dX
                    // Example: dY 250 gives 1 - 250/500 = 0.5; dY 400 gives 0.2, which is raised
                    // to 0.3.
                    var scalePer = 1 - dY / swipeThreshold
                    if (scalePer < 0.3) {
                        scalePer = 0.3f
                    }
                    scaleX = scalePer
                    scaleY = scalePer
                }

                if (dY < 0) {
                    resetPosition()
                }
            }
        }
        return false
    }

    private fun resetPosition() {
        alpha = 1f
        translationX = 0f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        setBackgroundColor(Color.BLACK)
    }

    fun setOnGestureListener(onCanSwipeListener: CanSwipeListener) {
        this.canSwipeListener = onCanSwipeListener
    }

    fun setOnSwipeListener(onSwipeListener: SwipeListener) {
        this.swipeListener = onSwipeListener
    }

    interface CanSwipeListener {
        fun canSwipe(): Boolean
    }

    interface SwipeListener {
        fun onSwiping(offsetY: Float)
        fun overSwipe()
        fun downSwipe()
    }
}
