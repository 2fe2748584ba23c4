/*
 * Builds a row with a title, a content text and a switch, inflating its own layout and styling it
 * from the shared QtsItem attributes. The checked state lives in the switch itself: the property
 * writes to it and reads back from it, so user toggles show up through switchChecked.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import com.obdatix.mobile.qtsui.R

/**
 * 类描述：带SWITCH的Item
 */
open class QtsItemSwitch : QtsItem {

    private var switchView: SwitchCompat? = null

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
        LayoutInflater.from(context).inflate(R.layout.qts_ui_item_switch_layout, this, true)

        titleView = findViewById(R.id.titleView)
        contentView = findViewById(R.id.contentView)
        switchView = findViewById(R.id.switchView)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QtsItem)
            // Applied during construction, before any listener can be attached, so the initial
            // state triggers no change callback.
            val initSwitchCheck = typedArray.getBoolean(R.styleable.QtsItem_qtsSwitchChecked, false)
            switchChecked = initSwitchCheck

            applyTitleAttrs(typedArray)
            applyContentAttrs(typedArray)
            applyBackgroundAttrs(typedArray)

            typedArray.recycle()
        }
    }

    /**
     * 是否打开Switch
     */
    var switchChecked = false
        get() {
            // Falls back to false only when the switch view is missing.
            return switchView?.isChecked ?: false
        }
        set(value) {
            field = value
            switchView?.let { it.isChecked = value }
        }

    /**
     * 设置监听
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        // Replaces any earlier listener. Later writes to switchChecked that change the state will
        // also invoke it.
        switchView?.let { it.setOnCheckedChangeListener(onCheckedChangeListener) }
    }
}
