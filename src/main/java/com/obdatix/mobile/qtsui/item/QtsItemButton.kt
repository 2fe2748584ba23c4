/*
 * Builds a list row with a title, a content text, a right-hand arrow icon and a small badge,
 * styled from the shared QtsItem attributes. Each constructor calls initView, which inflates the
 * layout and binds the child views. Only when attributes are given does it read the arrow and
 * badge settings and hand title, content and background to the inherited apply methods. The public
 * properties then write straight through to those views. Making the badge visible through
 * isDotVisible hides the content text, and hiding the badge brings the content back.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.obdatix.mobile.qtsui.R

/**
 * 类描述：带按钮的Item
 */
open class QtsItemButton : QtsItem {

    private var arrowView: ImageView? = null
    private var dotView: AppCompatTextView? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Runs after the property initializers, so the values it assigns to arrowIconSrc,
     * dotBackgroundRes and dotTextColorInt replace their defaults rather than being replaced by
     * them. Without attributes only inflation and view lookup happen, and the properties keep
     * their declared defaults.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.qts_ui_item_button_layout, this, true)

        titleView = findViewById(R.id.titleView)
        contentView = findViewById(R.id.contentView)
        arrowView = findViewById(R.id.arrowRightView)
        dotView = findViewById(R.id.dotView)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QtsItem)
            val initArrowVisible = typedArray.getBoolean(R.styleable.QtsItem_qtsArrowVisible, true)
            val initArrowIconSrc = typedArray.getResourceId(R.styleable.QtsItem_qtsArrowSrc, R.drawable.qts_ui_arrow_right)
            val initDotBackground = typedArray.getResourceId(R.styleable.QtsItem_qtsDotBackground, R.drawable.qts_ui_item_dot_bg)
            // The attribute holds a color resource id, resolved to a color int further down; the
            // default is white.
            val initDotTextColor = typedArray.getResourceId(R.styleable.QtsItem_qtsDotTextColor, android.R.color.white)

            applyTitleAttrs(typedArray)
            applyContentAttrs(typedArray)
            applyBackgroundAttrs(typedArray)

            this.arrowIconSrc = initArrowIconSrc
            arrowView?.visibility = if (initArrowVisible) View.VISIBLE else View.GONE
            arrowView?.setImageResource(initArrowIconSrc)
            this.dotBackgroundRes = initDotBackground
            dotView?.setBackgroundResource(initDotBackground)
            this.dotTextColorInt = ContextCompat.getColor(context, initDotTextColor)
            dotView?.setTextColor(dotTextColorInt)
            typedArray.recycle()
        }
    }

    /**
     * 箭头显示隐藏
     */
    var isArrowVisible = View.VISIBLE
        get() {
            // Reports the arrow view's live visibility rather than the stored field, and VISIBLE
            // when there is no arrow view.
            return arrowView?.visibility ?: View.VISIBLE
        }
        set(value) {
            field = value
            arrowView?.visibility = value
        }

    /**
     * 箭头资源
     */
    @DrawableRes
    var arrowIconSrc: Int = R.drawable.qts_ui_arrow_right
        set(value) {
            field = value
            arrowView?.setImageResource(value)
        }

    /**
     * 红点显示隐藏
     */
    var isDotVisible = View.GONE
        get() {
            return dotView?.visibility ?: View.GONE
        }
        set(value) {
            // Expects a View visibility constant. VISIBLE swaps the content text out for the
            // badge; any other value, such as INVISIBLE, brings the content back and gives the
            // badge that same value.
            field = value
            if (value == View.VISIBLE) {
                contentView?.let { it.visibility = View.GONE }
            } else {
                contentView?.let { it.visibility = View.VISIBLE }
            }
            dotView?.let { it.visibility = value }
        }

    /**
     * 红点内容
     */
    var dotNum: String? = null
        get() {
            // Returns the text the badge currently shows, and null only when there is no badge
            // view.
            return dotView?.text?.toString() ?: null
        }
        set(value) {
            field = value
            dotView?.let { it.text = value }
        }

    /**
     * 红点背景
     */
    @DrawableRes
    var dotBackgroundRes: Int = R.drawable.qts_ui_item_dot_bg
        set(value) {
            field = value
            dotView?.let { it.setBackgroundResource(value) }
        }

    /**
     * 红点文案颜色
     */
    @ColorInt
    var dotTextColorInt: Int = ContextCompat.getColor(context, android.R.color.white)
        set(value) {
            field = value
            dotView?.let { it.setTextColor(value) }
        }
}
