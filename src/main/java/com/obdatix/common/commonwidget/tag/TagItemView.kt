/*
 * Draws a single-line tag label whose text, text color, rounded background and optional leading
 * icon come from a LabelStyle. setTagStyle copies the style into fields, rebuilds the background
 * and drops any previous icon along with its pending load. It then starts a fresh Glide load that
 * places the icon left of the text when it arrives. expectedWidt estimates width from those same
 * fields, so it gives a meaningful result only after setTagStyle.
 */
package com.obdatix.common.commonwidget.tag

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obdatix.common.R
import com.obdatix.common.component.tag.entity.LabelStyle
import com.obdatix.common.util.DensityUtil
import com.quanovan.qimageloader.glide.GlideImageLoader
import kotlin.math.min

class TagItemView : AppCompatTextView {

    private val dp8: Int by lazy {
        resources.getDimension(R.dimen.dp_8).toInt()
    }

    private val dp4: Int by lazy {
        resources.getDimension(R.dimen.dp_4).toInt()
    }

    private val dp12: Int by lazy {
        resources.getDimension(R.dimen.dp_12).toInt()
    }

    private var cornerRadius = resources.getDimension(R.dimen.dp_4)
    private var strokeWidth = resources.getDimension(R.dimen.dp_half).toInt()
    private var solidColor: Int = 0
    private var strokeColor: Int = 0
    private var iconUrl: String? = null
    /**
     * Handle to the last started icon load, kept so the next style can cancel it before a recycled
     * view shows a stale icon.
     */
    private var iconTarget: CustomViewTarget<TextView, Drawable>? = null

    constructor(context: Context?) : super(context) {
        gravity = Gravity.CENTER
        setPadding(dp8, dp4, dp8, dp4)
        includeFontPadding = false
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // Width is capped at DensityUtil.dp2px(150); beyond that the single line ends in an
        // ellipsis.
        maxWidth = DensityUtil.dp2px(getContext(), 150)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER
        setPadding(dp8, dp4, dp8, dp4)
        includeFontPadding = false
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        maxWidth = DensityUtil.dp2px(getContext(), 150)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        gravity = Gravity.CENTER
        setPadding(dp8, dp4, dp8, dp4)
        includeFontPadding = false
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        maxWidth = DensityUtil.dp2px(getContext(), 150)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1

    }

    fun setSpace(vSpace: Int, hSpace: Int) {
        setPadding(hSpace, vSpace, hSpace, vSpace)
    }

    fun setTagStyle(labelStyle: LabelStyle?) {
        val context = context
        // A null style, or a finishing or destroyed Activity, leaves the view unchanged.
        if (isActivityGone(context) || labelStyle == null) {
            return
        }
        text = labelStyle.labelName
        solidColor = labelStyle.solidColor
        strokeColor = labelStyle.strokeColor
        iconUrl = labelStyle.icon
        setTextColor(labelStyle.tagColor)
        applyBackground()
        compoundDrawablePadding = 0
        // Clearing the earlier target cancels its load so a late result cannot set an old icon.
        // The icon slot and its padding are also reset, so a style without an icon shows none.
        iconTarget?.let { Glide.with(getContext()).clear(it) }
        iconTarget = null
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (!TextUtils.isEmpty(iconUrl) && !isActivityGone(getContext())) {
            GlideImageLoader.with(getContext())
                    .load(iconUrl)
                    .override(dp12, dp12)
                    .into(object : CustomViewTarget<TextView, Drawable>(this) {
                        init {
                            // Recorded at construction so the next setTagStyle call can clear this
                            // target, even before its load finishes.
                            iconTarget = this
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {}
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Icon padding is added only once an icon is actually shown. Bounds
                            // are set explicitly because setCompoundDrawables keeps the drawable's
                            // own bounds.
                            compoundDrawablePadding = resources.getDimension(R.dimen.dp_2).toInt()
                            resource.setBounds(0, 0, dp12, dp12)
                            setCompoundDrawables(resource, null, null, null)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }
                    })
        }
    }

    private fun isActivityGone(context: Context): Boolean {
        return context is Activity && (context.isDestroyed || context.isFinishing)
    }

    private fun applyBackground() {
        val drawable = GradientDrawable()
        // Each call builds a new GradientDrawable. A zero radius, color 0 or a non-positive stroke
        // width leaves that attribute at its default.
        if (cornerRadius != 0f) {
            drawable.cornerRadius = cornerRadius
        }
        if (solidColor != 0) {
            drawable.setColor(solidColor)
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        background = drawable
    }

    fun expectedWidt(): Int {
        var width = 0
        width += paddingStart
        width += paddingEnd


        if (!TextUtils.isEmpty(iconUrl)) {
            // An icon allowance of dp_14 is counted whenever iconUrl is non-empty, whether or not
            // the icon has loaded.
            width += resources.getDimension(R.dimen.dp_14).toInt()
        }
        width += paint.measureText(text.toString()).toInt()
        // Example: paddings of 8 and 8, an icon allowance of 14 and text of 60 give 90. The sum is
        // capped at maxWidth, matching the ellipsized layout.
        return min(width, maxWidth)
    }


}
