/*
 * Builds a row with a title and an editable text field, inflating its own layout and styling it
 * from the shared QtsItem attributes when any are given. Two inherited apply steps are overridden:
 * content styling also sets the field's alignment, and background styling falls back to white.
 * Text watchers go straight to the field.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.content.res.TypedArray
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import com.obdatix.mobile.qtsui.R

/**
 * 类描述：简单输入框item
 */
open class QtsItemEditText : QtsItem {

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.qts_ui_item_edit_text_layout, this, true)

        titleView = findViewById(R.id.titleView)
        etContent = findViewById(R.id.etContent)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QtsItem)
            applyTitleAttrs(typedArray)
            applyContentAttrs(typedArray)
            applyBackgroundAttrs(typedArray)
            typedArray.recycle()
        }
    }

    override fun applyContentAttrs(typeArray: TypedArray) {
        super.applyContentAttrs(typeArray)
        // Only the value 1 aligns the text to the end; the default 0 and any other value align it
        // to the start.
        val initContentGravity = typeArray.getInt(R.styleable.QtsItem_qtsContentGravity, 0)
        etContent?.let {
            it.gravity = if (1 == initContentGravity) {
                Gravity.END
            } else {
                Gravity.START
            }
        }
    }

    override fun applyBackgroundAttrs(typeArray: TypedArray) {
        // -1 marks a missing attribute; only a supplied drawable is stored in backgroundRes, while
        // the white fallback leaves that field untouched.
        val backgroundResource = typeArray.getResourceId(R.styleable.QtsItem_qtsBackground, -1)
        if (-1 != backgroundResource) {
            this.backgroundRes = backgroundResource
            setBackgroundResource(backgroundResource)
        } else {
            setBackgroundResource(android.R.color.white)
        }
    }

    fun addTextChangedListener(watcher: TextWatcher?) {
        etContent?.addTextChangedListener(watcher)
    }
}
