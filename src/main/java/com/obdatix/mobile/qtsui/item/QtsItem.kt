/*
 * Base for a fixed-height row built from a title text view and either a read-only content text
 * view or an editable content field, which a subclass creates and then fills from styled
 * attributes through the apply methods. Each constructor pads the row horizontally, gives it the
 * theme's selectable background and lets children take focus first. The public properties write to
 * whichever views exist. The title, content, hint and color getters read back from the views
 * rather than their backing fields, so text set in XML or typed by the user is seen.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import com.obdatix.mobile.qtsui.R

abstract class QtsItem : RelativeLayout {
    protected var titleView: AppCompatTextView? = null
    protected var contentView: AppCompatTextView? = null
    protected var etContent: AppCompatEditText? = null
    /**
     * Reads null until a subclass sets titleView, even after a value was assigned.
     */
    var titleText: String? = null
        get() {
            return titleView?.text?.toString()
        }
        set(value) {
            field = value
            titleView?.text = value
        }
    /**
     * When both content views exist, the read-only one is read; the backing field only holds the
     * last assigned value.
     */
    var contentText: String? = null
        get() {
            return when {
                contentView != null -> contentView?.text.toString()
                etContent != null -> etContent?.text?.toString()
                else -> null
            }
        }
        set(value) {
            field = value
            contentView?.text = value
            etContent?.setText(value)
        }
    var contentHint: String? = null
        get() = when {
            contentView != null -> contentView?.hint?.toString()
            etContent != null -> etContent?.hint?.toString()
            else -> null
        }
        set(value) {
            field = value
            contentView?.hint = value
            etContent?.hint = value
        }

    /**
     * Setting null leaves both views' colors as they are; reading returns the view's current
     * color, not the stored value.
     */
    var contentColorInt: Int? = null
        get() = when {
            contentView != null -> contentView?.currentTextColor
            etContent != null -> etContent?.currentTextColor
            else -> null
        }
        set(value) {
            field = value
            if (value != null) {
                contentView?.setTextColor(value)
                etContent?.setTextColor(value)
            }
        }

    /**
     * Zero, negative or null leaves existing filters in place. A positive value replaces every
     * input filter on both views with a single length limit, so any other filters are dropped.
     */
    var contentMaxLength: Int? = null
        set(value) {
            field = value
            if (value != null && 0 < value) {
                val array = arrayOfNulls<InputFilter>(1)
                array[0] = InputFilter.LengthFilter(value)
                contentView?.filters = array
                etContent?.filters = array
            }
        }

    var isContentEnable: Boolean = true
        set(value) {
            field = value
            contentView?.isEnabled = value
            etContent?.isEnabled = value
        }

    /**
     * A resource id draws that icon left of the title; 0 removes it, since every other side is
     * passed as 0 too.
     */
    @DrawableRes
    var leftIconSrc: Int = 0
        set(value) {
            field = value
            titleView?.setCompoundDrawablesWithIntrinsicBounds(field, 0, 0, 0)
        }

    var leftIconDrawable: Drawable? = null
        set(value) {
            field = value
            titleView?.setCompoundDrawablesWithIntrinsicBounds(field, null, null, null)
        }

    /**
     * null calls setBackgroundResource(0), which removes the background, including the ripple set
     * in initView.
     */
    @DrawableRes var backgroundRes:Int? = null
        get() = field
        set(value) {
            field = value
            if(value != null){
                setBackgroundResource(value)
            }else{
                setBackgroundResource(0)
            }
        }


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * Expected to run after titleView is created, since every write here is skipped while it is
     * null.
     */
    protected open fun applyTitleAttrs(typeArray: TypedArray) {
        val title = typeArray.getString(R.styleable.QtsItem_qtsTitle)
        leftIconSrc = typeArray.getResourceId(R.styleable.QtsItem_qtsLeftIconSrc, 0)
        titleView?.setCompoundDrawablesWithIntrinsicBounds(leftIconSrc, 0, 0, 0)
        titleView?.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.qts_ui_item_left_icon_padding)
        titleView?.text = title
    }

    protected open fun applyContentAttrs(array: TypedArray) {
        val content = array.getString(R.styleable.QtsItem_qtsContent)
        val hint = array.getString(R.styleable.QtsItem_qtsContentHint)
        // 1, the default, aligns content to the end and any other value to the start; the -1
        // defaults below mean the attribute is unset, so no filter or size is applied.
        val contentAlign = array.getInt(R.styleable.QtsItem_qtsContentGravity, 1)
        val contentMaxLength = array.getInteger(R.styleable.QtsItem_qtsContentMaxLength, -1)
        val contentTextSize = array.getDimensionPixelSize(R.styleable.QtsItem_qtsContentSize, -1)
        val contentEnable = array.getInt(R.styleable.QtsItem_qtsContentEnable, 1)
        contentView?.text = content
        contentView?.hint = hint
        contentView?.gravity = if (1 == contentAlign) Gravity.END else Gravity.START
        if(contentMaxLength != -1){
            val array = arrayOfNulls<InputFilter>(1)
            array[0] = InputFilter.LengthFilter(contentMaxLength)
            contentView?.filters = array

        }

        etContent?.setText(content)
        // imeOptions and inputType only reach the editable field; the text class is the default
        // input type.
        etContent?.imeOptions = array.getInt(R.styleable.QtsItem_android_imeOptions, EditorInfo.TYPE_NULL)
        etContent?.inputType = array.getInt(R.styleable.QtsItem_android_inputType, InputType.TYPE_CLASS_TEXT)
        etContent?.hint = hint
        etContent?.gravity = if (1 == contentAlign) Gravity.END else Gravity.START
        if(contentMaxLength != -1){
            val array = arrayOfNulls<InputFilter>(1)
            array[0] = InputFilter.LengthFilter(contentMaxLength)
            etContent?.filters = array

        }
        // The dimension is already resolved to pixels, so it is set in px units to avoid scaling
        // it a second time.
        if (contentTextSize != -1) {
            contentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize.toFloat())
            etContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize.toFloat())
        }

        contentView?.isEnabled = contentEnable == 1
        etContent?.isEnabled = contentEnable == 1
    }

    protected open fun applyBackgroundAttrs(typeArray: TypedArray){
        // -1 means the attribute is absent, which keeps the theme background from initView.
        val background = typeArray.getResourceId(R.styleable.QtsItem_qtsBackground,-1)
        if(background != -1){
            backgroundRes = background
            setBackgroundResource(background)
        }
    }

    private fun initView(context: Context) {
        val item_padding = context.resources.getDimensionPixelSize(R.dimen.qts_ui_space_right_left)
        setPadding(item_padding, 0, item_padding, 0)
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground so the whole row shows press feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground,outValue,true)
        setBackgroundResource(outValue.resourceId)
        // Children such as the edit field get focus first; the row takes it only if none of them
        // wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly the item-height dimension whatever the parent offers, while
        // the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(context.resources.getDimensionPixelSize(R.dimen.qts_ui_item_height), View.MeasureSpec.EXACTLY))
    }


}
