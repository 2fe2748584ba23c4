/*
 * One row of a wheel picker: a FrameLayout holding a horizontal LinearLayout 36 dp tall. That
 * layout's only child is a centered, black, single-line TextView that ellipsizes at the end. Every
 * constructor runs setupViews, so textView is set before setText or setTextGravity can be called.
 * Those two methods only change that TextView.
 */
package com.obdatix.mobile.qtsui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.wheelview.util.WheelUtils

open class DoubleWheelItem : FrameLayout {

    private var textView: TextView? = null

    constructor(context: Context?) : super(context!!) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    private fun setupViews() {
        val layout = LinearLayout(context)
        // The row height is fixed at 36 dp converted to pixels; the width follows the parent.
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WheelUtils.dip2px(context, 36.0f))
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        this.addView(layout, lp)

        textView = TextView(context)
        textView?.tag = 101
        textView?.ellipsize = TextUtils.TruncateAt.END
        textView?.setSingleLine()
        // Font padding is turned off so the text is centered on its glyphs within the fixed-height
        // row.
        textView?.includeFontPadding = false
        textView?.gravity = Gravity.CENTER
        textView?.setTextColor(Color.BLACK)
        val contentLp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layout.addView(textView, contentLp)
    }

    fun setText(text: CharSequence) {
        textView?.text = text
    }

    fun setTextGravity(gravity: Int) {
        textView?.gravity = gravity
    }

}
