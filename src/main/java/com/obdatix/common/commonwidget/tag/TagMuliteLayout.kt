/*
 * Lays out tag child views left to right and wraps to a new row when the next child would overflow
 * the width inside the padding, up to maxLine rows. onMeasure measures each child, works out its
 * top-left corner and stores it in that child's XYLayoutParams. onLayout only reads those stored
 * positions, so it depends on a measure pass having run first. Children past maxLine are removed
 * while measuring, and setTagDatas rebuilds all children from a LabelStyle list.
 */
package com.obdatix.common.commonwidget.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.obdatix.common.R
import com.obdatix.common.component.tag.entity.LabelStyle
import com.obdatix.common.util.DensityUtil
import com.obdatix.common.util.ListUtils
import kotlin.math.max

class TagMuliteLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * These margins come from XML in init and are copied onto each item's params when setTagDatas
     * builds the items. Changing them later affects only items built after the change.
     */
    var itemMarginStart = 0f
    var itemMarginEnd = 0f
    var itemMarginTop = 0f
    var itemMarginBottom = 0f

    /**
     * This is the number of rows allowed before the remaining children are dropped in onMeasure;
     * by default there is no limit.
     */
    var maxLine = Integer.MAX_VALUE

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TagMuliteLayout)
            itemMarginStart = a.getDimension(R.styleable.TagMuliteLayout_mulite_margin_start, 0f)
            itemMarginEnd = a.getDimension(R.styleable.TagMuliteLayout_mulite_margin_end, 0f)
            itemMarginTop = a.getDimension(R.styleable.TagMuliteLayout_mulite_margin_top, 0f)
            itemMarginBottom = a.getDimension(R.styleable.TagMuliteLayout_mulite_margin_bottom, 0f)
            maxLine = a.getInteger(R.styleable.TagMuliteLayout_maxLine, Integer.MAX_VALUE)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // lineWidth and lineHeight track the row being filled. totallHeight sums only finished
        // rows, so it is also the top offset of the current row.
        var lineWidth = 0
        var lineHeight = 0
        var totallHeight = 0
        var totallWidth = 0

        var validChildCount = 0
        var lineNum = 1

        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // GONE children take no space and get no position, but they still count toward
            // validChildCount, so they are not removed.
            if (childView.visibility == View.GONE) {
                validChildCount++
                continue
            }

            // The cast holds because checkLayoutParams and the generateLayoutParams overrides turn
            // any params into XYLayoutParams before a child is attached.
            val lp = childView.layoutParams as XYLayoutParams
            childView.measure(
                getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width),
                getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height)
            )

            var childWidth = childView.measuredWidth + lp.leftMargin + lp.rightMargin
            var childHeight = childView.measuredHeight + lp.topMargin + lp.bottomMargin

            // Example: a 300 px width with 10 px padding on each side leaves 280. With three
            // children 100 wide, margins included, the first two fill row one (lineWidth 200). The
            // third fails 200 + 100 > 280 and starts row two at x = paddingLeft + its left margin.
            if (lineWidth + childWidth > width - paddingLeft - paddingRight) {
                lineNum++
                if (lineNum > maxLine) {
                    // On a break the overflowing row's height is never added, so only rows within
                    // maxLine count toward the measured height.
                    break
                }
                totallHeight += lineHeight
                totallWidth = max(totallWidth, lineWidth)

                lineWidth = childWidth
                lineHeight = childHeight
                lp.setPosition(lp.leftMargin + paddingLeft, totallHeight + paddingTop + lp.topMargin)
            } else {
                // x adds lineWidth, which already includes the margins of earlier children on the
                // row.
                lp.setPosition(lp.leftMargin + paddingLeft + lineWidth, totallHeight + paddingTop + lp.topMargin)
                lineWidth += childWidth
                lineHeight = max(lineHeight, childHeight)
            }
            // Counts children, GONE ones included, before the first that does not fit within
            // maxLine. Children from this index on are removed
            // below.
            validChildCount++
        }

        // This closes the last row, which the loop never adds because only a wrap finishes a row.
        totallWidth = max(totallWidth, lineWidth)
        totallHeight += lineHeight
        // Any mode other than EXACTLY reports the content size plus padding.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) width else totallWidth + paddingLeft + paddingRight,
            if (heightMode == MeasureSpec.EXACTLY) height else totallHeight + paddingTop + paddingBottom
        )
        // drop the children that do not fit within maxLine
        if (childCount - validChildCount > 0) {
            removeViews(validChildCount, childCount - validChildCount)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility == View.GONE) {
                continue
            }
            val lp = childView.layoutParams as XYLayoutParams
            // The positions come from the last onMeasure, and lp.x and lp.y already include
            // padding and margins.
            childView.layout(lp.x, lp.y, lp.x + childView.measuredWidth, lp.y + childView.measuredHeight)
        }
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is XYLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return XYLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return XYLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return XYLayoutParams(p)
    }

    class XYLayoutParams : MarginLayoutParams {

        var x: Int = 0
        var y: Int = 0

        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: LayoutParams?) : super(source)

        fun setPosition(x: Int, y: Int) {
            this.x = x
            this.y = y
        }
    }

    fun setTagDatas(data: ArrayList<LabelStyle>?) {
        if (ListUtils.isEmpty(data)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
        setDataUtilUi(data)
    }

    private fun setDataUtilUi(data: ArrayList<LabelStyle>?) {
        removeAllViews()
        if (ListUtils.isEmpty(data)) {
            return
        }
        // Each call creates fresh TagItemView instances, and nothing is reused between calls.
        data!!.forEach {
            val item = TagItemView(context)
            item.setTagStyle(it)
            item.run {
                setSpace(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 10))
            }
            val lp = XYLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).run {
                marginStart = itemMarginStart.toInt()
                marginEnd = itemMarginEnd.toInt()
                topMargin = itemMarginTop.toInt()
                bottomMargin = itemMarginBottom.toInt()
                this
            }
            addView(item, lp)
        }
    }
}
