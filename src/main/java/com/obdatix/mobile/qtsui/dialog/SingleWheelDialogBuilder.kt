/*
 * Builds a bottom-anchored dialog with one scrolling wheel of strings and cancel and confirm
 * buttons. The chained with... setters only store options; build applies them by inflating the
 * layout, wiring the buttons, filling the wheel through setupWheel, and sizing the window to the
 * screen width at the bottom. Confirm passes the wheel's current item to the listener and then
 * dismisses; cancel only dismisses.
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
 * Desc :针对单滚轮型Dialog的构造类
 */
open class SingleWheelDialogBuilder private constructor(var ctx: Context?) {

    private var canceledOnTouchOutside: Boolean = false
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Items shown in the wheel; if never set, null is passed to the wheel.
     */
    private var data: List<String>? = null
    /**
     * Receives the current wheel item on confirm; the value is null when the wheel view is not
     * found in the layout.
     */
    private var confirmListener: ((String?) -> Unit)? = null
    /**
     * Starting index into data, passed to the wheel with no range check here.
     */
    private var selection: Int = 0
    private var cancelText = "取消"
    private var confirmText = "确定"

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): SingleWheelDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?): SingleWheelDialogBuilder {
        this.dismissListener = dismissListener
        return this
    }

    fun withCancelText(cancelText: String): SingleWheelDialogBuilder {
        this.cancelText = cancelText
        return this
    }

    fun withConfirmText(confirmText: String): SingleWheelDialogBuilder {
        this.confirmText = confirmText
        return this
    }

    fun withData(data: List<String>): SingleWheelDialogBuilder {
        this.data = data
        return this
    }

    fun withConfirmListener(confirmListener: ((String?) -> Unit)?): SingleWheelDialogBuilder {
        this.confirmListener = confirmListener
        return this
    }

    fun withSelection(selection: Int): SingleWheelDialogBuilder {
        this.selection = selection
        return this
    }

    /**
     * Any exception during building, including a null ctx hitting the assertion, is logged and
     * turns into a null result.
     */
    fun build(): Dialog? {
        var dialog: Dialog? = null
        try {
            dialog = Dialog(ctx!!, R.style.qts_ui_bottom_list_dialog)
            val contentView =
                LayoutInflater.from(ctx).inflate(R.layout.qts_ui_single_wheel_dialog_layout, null)
            val cancel = contentView.findViewById<AppCompatTextView>(R.id.cancel)
            val confirm = contentView.findViewById<AppCompatTextView>(R.id.confirm)
            val wheelView1 =
                contentView.findViewById<WheelView<String>>(R.id.wheelView1)
            cancel?.text = cancelText
            confirm?.text = confirmText
            // Cancel never calls the confirm listener; only the dismiss listener, if set, is
            // notified.
            cancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    dialog.dismiss()
                }
            })
            confirm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    // The listener runs before dismiss, so the dismiss listener is notified after
                    // it.
                    confirmListener?.invoke(
                        wheelView1?.selectionItem
                    )
                    dialog.dismiss()
                }
            })
            setupWheel(wheelView1)

            dialog.setContentView(contentView)
            // This must follow setContentView, which attaches the view and gives it layout params.
            // A view inflated without a parent has none before that, so the width assignment would
            // throw.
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
     * Each call builds a fresh dialog; when build returns null, nothing is shown and no error
     * reaches the caller.
     */
    fun show() {
        val dialog = build()
        dialog?.show()
    }

    /**
     * Uses the same adapter class, wheel size and style values as the wheels in
     * DoubleWheelDialogBuilder.
     */
    private fun setupWheel(wheelView1: WheelView<String>?) {
        wheelView1?.setWheelAdapter(DoubleWheelAdapter(ctx))
        wheelView1?.setWheelData(data)
        wheelView1?.setWheelSize(5)
        wheelView1?.setSelection(selection)

        val wvs = WheelView.WheelViewStyle()
        wvs.selectedTextSize = 16
        wvs.textSize = 14
        wvs.selectedTextColor = Color.parseColor("#3C3C3C")
        wvs.textColor = Color.parseColor("#9C9C9C")
        wheelView1?.setStyle(wvs)
    }

    /**
     * The private constructor leaves with as the only way to obtain a builder.
     */
    companion object factory {
        fun with(ctx: Context): SingleWheelDialogBuilder {
            return SingleWheelDialogBuilder(ctx)
        }
    }

}
