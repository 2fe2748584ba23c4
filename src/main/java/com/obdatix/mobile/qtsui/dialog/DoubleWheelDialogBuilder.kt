/*
 * Builds a bottom-anchored dialog with two side-by-side scrolling wheels of strings, each with an
 * optional title, plus cancel and confirm buttons. Callers get an instance from the companion's
 * with, chain the with... setters to store options in fields, then call build or show. No view is
 * touched until build, which inflates the layout, binds the stored texts and listeners, fills both
 * wheels through setupWheels and sizes the window to the screen width at the bottom. Confirm hands
 * the current item of each wheel to the listener and then dismisses; cancel only dismisses.
 */
package com.obdatix.mobile.qtsui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.obdatix.mobile.qtsui.R
import com.quanovan.mobile.track.ViewEventTracker
import com.wx.wheelview.widget.WheelView

/**
 * Desc :针对双滚轮型Dialog的构造类
 */
open class DoubleWheelDialogBuilder private constructor(var ctx: Context?) {

    private var canceledOnTouchOutside: Boolean = false
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Default button labels, used unless withCancelText or withConfirmText replaces them.
     */
    private var cancelText = "取消"
    private var confirmText = "确定"
    private var leftTitle: String? = null
    private var rightTitle: String? = null

    /**
     * Items for each wheel; if a list is never set, null is passed to that wheel unchanged.
     */
    private var leftData: List<String>? = null
    private var rightData: List<String>? = null
    /**
     * Receives the left and right wheel items when confirm is tapped; either can be null when the
     * matching wheel view is not found in the layout.
     */
    private var confirmListener: ((String?, String?) -> Unit)? = null

    /**
     * Starting indices into leftData and rightData; they are passed to the wheels with no range
     * check here.
     */
    private var leftSelection = 0
    private var rightSelection = 0

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DoubleWheelDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?): DoubleWheelDialogBuilder {
        this.dismissListener = dismissListener
        return this
    }

    fun withCancelText(cancelText: String): DoubleWheelDialogBuilder {
        this.cancelText = cancelText
        return this
    }

    fun withConfirmText(confirmText: String): DoubleWheelDialogBuilder {
        this.confirmText = confirmText
        return this
    }

    fun withLeftTitle(title1: String): DoubleWheelDialogBuilder {
        this.leftTitle = title1
        return this
    }

    fun withRightTitle(title2: String): DoubleWheelDialogBuilder {
        this.rightTitle = title2
        return this
    }

    fun withLeftData(data1: List<String>): DoubleWheelDialogBuilder {
        this.leftData = data1
        return this
    }

    fun withRightData(data2: List<String>): DoubleWheelDialogBuilder {
        this.rightData = data2
        return this
    }

    fun withConfirmListener(confirmListener: ((String?, String?) -> Unit)?): DoubleWheelDialogBuilder {
        this.confirmListener = confirmListener
        return this
    }

    fun withLeftSelection(leftSelection: Int): DoubleWheelDialogBuilder {
        this.leftSelection = leftSelection
        return this
    }

    fun withRightSelection(rightSelection: Int): DoubleWheelDialogBuilder {
        this.rightSelection = rightSelection
        return this
    }

    /**
     * Any exception while building, including the null assertion on ctx, is caught and logged, and
     * null is returned, so callers must handle a missing dialog.
     */
    fun build(): Dialog? {
        var dialog: Dialog? = null
        try {
            dialog = Dialog(ctx!!, R.style.qts_ui_bottom_list_dialog)
            val contentView =
                LayoutInflater.from(ctx).inflate(R.layout.qts_ui_double_wheel_dialog_layout, null)
            val cancel = contentView.findViewById<AppCompatTextView>(R.id.cancel)
            val confirm = contentView.findViewById<AppCompatTextView>(R.id.confirm)
            val title1 = contentView.findViewById<AppCompatTextView>(R.id.title1)
            val title2 = contentView.findViewById<AppCompatTextView>(R.id.title2)
            val wheelView1 = contentView.findViewById<WheelView<String>>(R.id.wheelView1)
            val wheelView2 = contentView.findViewById<WheelView<String>>(R.id.wheelView2)
            // Views are looked up with safe calls, so a layout lacking one of these ids skips that
            // binding instead of failing.
            cancel?.text = cancelText
            confirm?.text = confirmText
            title1?.text = leftTitle
            title2?.text = rightTitle
            cancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    // Cancel never calls the confirm listener; only the dismiss listener, if set,
                    // is notified.
                    dialog.dismiss()
                }
            })
            confirm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    // The listener runs before dismiss, so the dismiss listener is notified after
                    // it.
                    confirmListener?.invoke(
                        wheelView1?.selectionItem,
                        wheelView2?.selectionItem
                    )
                    dialog.dismiss()
                }
            })

            setupWheels(wheelView1, wheelView2)

            dialog.setContentView(contentView)
            // This read must follow setContentView, which attaches the view and gives it layout
            // params. A view inflated with a null parent has none before that, so an earlier read
            // would be null and the width assignment would throw.
            val layoutParams = contentView.layoutParams
            layoutParams.width = (ctx?.resources?.displayMetrics?.widthPixels ?: 0)
            contentView.layoutParams = layoutParams
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setWindowAnimations(R.style.qts_ui_bottom_list_dialog_anim)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return dialog
    }

    /**
     * Builds a fresh dialog on every call; when build returns null, nothing is shown and no error
     * reaches the caller.
     */
    fun show() {
        val dialog = build()
        dialog?.show()
    }

    /**
     * Each wheel gets its own adapter instance, but one style object is shared, so both wheels use
     * the same text sizes and colors.
     */
    private fun setupWheels(wheelView1: WheelView<String>?, wheelView2: WheelView<String>?) {
        wheelView1?.setWheelAdapter(DoubleWheelAdapter(ctx))
        wheelView1?.setWheelData(leftData)
        wheelView1?.setWheelSize(5)
        wheelView1?.setSelection(leftSelection)
        wheelView2?.setWheelAdapter(DoubleWheelAdapter(ctx))
        wheelView2?.setWheelData(rightData)
        wheelView2?.setWheelSize(5)
        wheelView2?.setSelection(rightSelection)
        val wvs = WheelView.WheelViewStyle()
        wvs.selectedTextSize = 16
        wvs.textSize = 14
        wvs.selectedTextColor = Color.parseColor("#3C3C3C")
        wvs.textColor = Color.parseColor("#9C9C9C")
        wheelView1?.setStyle(wvs)
        wheelView2?.setStyle(wvs)
    }


    /**
     * The constructor is private, so with is the only way to obtain a builder.
     */
    companion object factory {
        fun with(ctx: Context): DoubleWheelDialogBuilder {
            return DoubleWheelDialogBuilder(ctx)
        }
    }

}
