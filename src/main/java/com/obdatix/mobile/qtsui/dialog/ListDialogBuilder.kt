/*
 * Builds a bottom-anchored dialog that shows one tappable text row per item string. The with...
 * methods append to three parallel lists of texts, colors and click callbacks. Build matches these
 * lists by index, creating each row with createItemView and fetching its color and callback
 * through getOrNull, so rows beyond a shorter color or callback list fall back to defaults. The
 * context is held weakly, and show skips displaying when that context is a finishing or destroyed
 * activity. Every row tap reports the click to ViewEventTracker, runs the row's callback and
 * dismisses the dialog.
 */
package com.obdatix.mobile.qtsui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.obdatix.mobile.qtsui.R
import com.quanovan.mobile.track.ViewEventTracker
import java.lang.ref.WeakReference

/**
 * Desc :针对bottom list型Dialog的构造类
 */
open class ListDialogBuilder private constructor(ctx: Context) {

    /**
     * Callback for one row; it receives the tapped row view.
     */
    interface ItemClickCallback {
        fun onClick(v: View)
    }

    /**
     * Held weakly so the builder does not keep the context alive; once the reference is cleared,
     * build fails inside its try and returns null.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(ctx)
    /**
     * Parallel lists indexed by row. For example, texts A, B, C with a single color give row 0
     * that color and rows 1 and 2 the default text color.
     */
    private var itemTexts: MutableList<String>? = null
    private var itemClicks: MutableList<ItemClickCallback>? = null
    private var itemTextColors: MutableList<Int>? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var canceledOnTouchOutside: Boolean = true

    /**
     * Appends rather than replaces, so repeated calls add rows in call order.
     */
    fun withItemTexts(vararg itemTexts: String): ListDialogBuilder {
        if (this.itemTexts == null) {
            this.itemTexts = ArrayList()
        }
        this.itemTexts?.addAll(itemTexts.toList())
        return this
    }

    fun withItemTextColors(vararg itemTextColors: Int): ListDialogBuilder {
        if (this.itemTextColors == null) {
            this.itemTextColors = ArrayList()
        }
        this.itemTextColors?.addAll(itemTextColors.toList())
        return this
    }

    fun withItemClicks(vararg itemClicks: ItemClickCallback): ListDialogBuilder {
        if (this.itemClicks == null) {
            this.itemClicks = ArrayList()
        }
        this.itemClicks?.addAll(itemClicks.toList())
        return this
    }

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): ListDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?): ListDialogBuilder {
        this.dismissListener = dismissListener
        return this
    }

    fun build(): Dialog? {
        // This check sits outside the try, so a null or empty text list throws to the caller of
        // build or show instead of producing null.
        if (this.itemTexts == null || this.itemTexts?.isEmpty() != false) {
            throw RuntimeException("itemText is empty.")
        }
        var dialog: Dialog? = null
        try {
            dialog = Dialog(contextRef.get()!!, R.style.qts_ui_bottom_list_dialog)
            val contentView =
                LayoutInflater.from(contextRef.get()).inflate(R.layout.qts_ui_bottom_list_dialog_layout, null)
            val parent: LinearLayout = contentView as LinearLayout
            // Rows are appended in list order after any children the inflated layout already
            // holds.
            for (x in 0 until itemTexts!!.size) {
                val tv =
                    createItemView(dialog, itemTexts!![x], getItemTextColor(x), getItemClick(x))
                parent.addView(tv)
            }
            dialog.setContentView(parent)
            // This read comes after setContentView, because the inflated view has no layout params
            // until it is attached to the window.
            val layoutParams = parent.layoutParams
            layoutParams.width = (contextRef.get()?.resources?.displayMetrics?.widthPixels ?: 0)
            parent.layoutParams = layoutParams
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setWindowAnimations(R.style.qts_ui_bottom_list_dialog_anim)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)
        } catch (e: Exception) {
            // Any failure while building, such as a cleared context reference, yields null.
            e.printStackTrace()
            dialog = null
        }
        return dialog
    }

    fun show() {
        // Only an Activity context is checked; any other context counts as valid. The dialog is
        // still built for a finishing activity, just never shown.
        var activityValid = true
        val context = contextRef.get()
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                activityValid = false
            }
        }
        val dialog = build()
        if (activityValid && dialog != null) {
            dialog.show()
        }
    }

    private fun createItemView(
        dialog: Dialog,
        itemText: String,
        textColor: Int?,
        click: ItemClickCallback?
    ): AppCompatTextView {
        // Each row is full width and 60dp tall, with side padding from a dimension resource, or 0
        // when the context is gone.
        val tv = AppCompatTextView(contextRef.get())
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(contextRef.get(), 60)
        )
        val padding =
            contextRef.get()?.resources?.getDimensionPixelSize(R.dimen.qts_ui_space_right_left)
                ?: 0
        tv.setPadding(padding, 0, padding, 0)
        tv.gravity = Gravity.CENTER_VERTICAL
        // Resolves the theme's selectable background so rows give press feedback. If the context
        // is gone, resolveAttribute is skipped and resourceId stays 0, which clears the
        // background.
        val typedValue = TypedValue()
        contextRef.get()?.theme?.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
        )
        tv.setBackgroundResource(typedValue.resourceId)
        tv.text = itemText
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // An explicit color from withItemTextColors wins; otherwise the library's text color
        // resource is used.
        val color = textColor ?: ContextCompat.getColor(contextRef.get()!!,
            R.color.qts_ui_text_color
        )
        tv.setTextColor(color)
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewEventTracker.onClick(v)
                // The callback runs before dismiss, and a row without a callback still dismisses.
                click?.onClick(v)
                dialog.dismiss()
            }
        })
        tv.layoutParams = params
        return tv
    }

    private fun getItemTextColor(i: Int): Int? {
        return itemTextColors?.getOrNull(i)
    }

    private fun getItemClick(i: Int): ItemClickCallback? {
        return itemClicks?.getOrNull(i)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 3.0, 60dp gives
     * 180.5 and becomes 180; at 2.625 it gives exactly 158. A missing context makes the scale 0,
     * so the result is 0.
     */
    private fun dpToPx(context: Context?, dp: Int): Int {
        val scale = context?.resources?.displayMetrics?.density ?: 0.toFloat()
        return (dp * scale + 0.5f).toInt()
    }

    companion object factory {
        fun with(ctx: Context): ListDialogBuilder {
            return ListDialogBuilder(ctx)
        }
    }

}
