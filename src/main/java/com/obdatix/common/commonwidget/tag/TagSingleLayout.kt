/*
 * Shows tags in one horizontal row, adding them in order until the next one would overflow the
 * width inside the padding. setTagDatas sets visibility at once but builds the children in a
 * posted runnable, since the fit check reads the current width. Item views are cached by position
 * and restyled on each rebuild.
 */
package com.obdatix.common.commonwidget.tag

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obdatix.common.R
import com.obdatix.common.component.tag.entity.LabelStyle
import com.obdatix.common.util.ListUtils

class TagSingleLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Item views are keyed by list index, and entries are never removed.
     */
    private val itemViews = SparseArray<TagItemView>()
    /**
     * One params object is shared by every added item. Its margins are set only in init, so later
     * changes to the itemMargin properties do not reach it.
     */
    private val itemParams = MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    )

    private var usedWidth = 0
    var itemMarginStart = 0f
    var itemMarginEnd = 0f
    var itemMarginTop = 0f
    var itemMarginBottom = 0f

    init {
        orientation = HORIZONTAL
        if (attributeSet != null) {
            val ts = context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.TagSingleLayout
            )
            itemMarginStart = ts.getDimension(R.styleable.TagSingleLayout_item_margin_start, 0f)
            itemMarginEnd = ts.getDimension(R.styleable.TagSingleLayout_item_margin_end, 0f)
            itemMarginTop = ts.getDimension(R.styleable.TagSingleLayout_item_margin_top, 0f)
            itemMarginBottom = ts.getDimension(R.styleable.TagSingleLayout_item_margin_bottom, 0f)
            ts.recycle()
            itemParams.run {
                marginStart = itemMarginStart.toInt()
                marginEnd = itemMarginEnd.toInt()
                topMargin = itemMarginTop.toInt()
                bottomMargin = itemMarginBottom.toInt()
            }
        }
    }

    fun setTagDatas(data: ArrayList<LabelStyle>?) {
        if (ListUtils.isEmpty(data)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        post {
            setDataUtilUi(data)
        }
    }

    private fun setDataUtilUi(data: ArrayList<LabelStyle>?) {
        removeAllViews()
        usedWidth = 0

        if (ListUtils.isEmpty(data)) {
            return
        }
        data!!.forEachIndexed { index, labelStyle ->
            val item = obtainItemView(index, labelStyle)
            // Example: a 300 px width with no padding and items 120 wide with no margins gives
            // 120, 240, then 360 > 300, so two items show.
            usedWidth += (item.expectedWidt() + itemMarginStart + itemMarginEnd).toInt()
            // stop once the row is full; the first tag is always added
            if (index > 0 && usedWidth > width - paddingLeft - paddingRight) {
                // This returns from setDataUtilUi itself, so no later item is tried even if a
                // narrower one would fit.
                return
            }
            addView(item, itemParams)
        }
    }

    private fun obtainItemView(index: Int, labelStyle: LabelStyle): TagItemView {
        var item = itemViews[index]
        if (item == null) {
            item = TagItemView(context)
            itemViews.put(index, item)
        }
        item.setTagStyle(labelStyle)
        return item
    }
}
