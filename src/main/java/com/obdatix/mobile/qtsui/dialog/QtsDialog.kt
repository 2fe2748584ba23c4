/*
 * Builds and shows a styled confirm dialog through a fluent Builder whose with* setters only
 * record values. show() inflates the common layout and creates a new AlertDialog. It then binds
 * the recorded values and click handlers to the layout's views, shows the dialog, swaps in the
 * layout and sets its width. Each button click is reported to ViewEventTracker, passed with the
 * dialog to the matching OnDialogClickListener, and then dismisses that dialog. Setters may be
 * called in any order before show(); values set after a show() apply only to the next one.
 */
package com.obdatix.mobile.qtsui.dialog

import android.content.Context
import android.content.DialogInterface
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.obdatix.mobile.qtsui.R
import com.quanovan.mobile.track.ViewEventTracker

open class QtsDialog {

    /**
     * The Builder holds all state between calls. A null field means the value was not set, and
     * bindViews then leaves the layout's own styling in place or hides the view.
     */
    open class Builder(private val context: Context?) {

        private var dialog: AlertDialog? = null
        private var title: String? = null
        private var content: String? = null
        /**
         * Kept apart from content: bindViews shows content whenever it is non-null, so a String
         * passed to withContent wins over any CharSequence.
         */
        private var contentText: CharSequence? = null
        private var negativeText: String? = null
        private var positiveText: String? = null
        @ColorInt
        private var negativeColor: Int? = null
        @ColorInt
        private var positiveColor: Int? = null
        @DrawableRes
        private var negativeBackground: Int? = null
        @DrawableRes
        private var positiveBackground: Int? = null
        @ColorInt
        private var titleColor: Int? = null
        @ColorInt
        private var contentColor: Int? = null
        private var negativeListener: OnDialogClickListener? = null
        private var positiveListener: OnDialogClickListener? = null
        /**
         * When true, the negative button is hidden and only the positive one remains.
         */
        private var singlePositive: Boolean = false
        private var dismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Passed only to setCanceledOnTouchOutside, so it does not stop the back key from
         * cancelling the dialog.
         */
        private var cancelable: Boolean = true
        private var contentGravity: Int = Gravity.CENTER

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withTitle(@StringRes title: Int): Builder {
            // With a null context the title becomes null, which bindViews treats as no title; the
            // other resource-id setters behave the same way.
            this.title = context?.getString(title)
            return this
        }

        fun withContent(content: String): Builder {
            this.content = content
            return this
        }

        fun withContent(content: CharSequence): Builder {
            this.contentText = content
            return this
        }

        fun withContent(@StringRes content: Int): Builder {
            this.content = context?.getString(content)
            return this
        }

        fun withNegative(negative: String): Builder {
            this.negativeText = negative
            return this
        }

        fun withNegative(@StringRes negative: Int): Builder {
            this.negativeText = context?.getString(negative)
            return this
        }

        fun withPositive(positive: String): Builder {
            this.positiveText = positive
            return this
        }

        fun withPositive(@StringRes positive: Int): Builder {
            this.positiveText = context?.getString(positive)
            return this
        }

        fun withNegativeColorInt(@ColorInt negativeColorInt: Int): Builder {
            negativeColor = negativeColorInt
            return this
        }

        fun withNegativeBackground(@DrawableRes negativeBackground: Int): Builder {
            this.negativeBackground = negativeBackground
            return this
        }

        fun withPositiveColorInt(@ColorInt positiveColorInt: Int): Builder {
            positiveColor = positiveColorInt
            return this
        }

        fun withPositiveBackground(@DrawableRes positiveBackground: Int): Builder {
            this.positiveBackground = positiveBackground
            return this
        }

        fun withTitleColorInt(@ColorInt titleColorInt: Int): Builder {
            titleColor = titleColorInt
            return this
        }

        fun withContentColorInt(@ColorInt contentColorInt: Int): Builder {
            contentColor = contentColorInt
            return this
        }


        fun withOnNegativeClickListener(listener: OnDialogClickListener?): Builder {
            this.negativeListener = listener
            return this
        }

        fun withOnPositiveClickListener(listener: OnDialogClickListener?): Builder {
            this.positiveListener = listener
            return this
        }

        fun withSinglePositive(isSinglePositive: Boolean): Builder {
            this.singlePositive = isSinglePositive
            return this
        }

        fun withCanceledOnTouchOutside(cancel: Boolean): Builder {
            this.cancelable = cancel
            return this
        }

        fun withContentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun show() {
            // Checked here because the resource-id setters quietly store null when the context is
            // null.
            if (context == null) throw RuntimeException("context is null.")
            val builder = AlertDialog.Builder(context, R.style.QtsUI_Dialog_Common_Style)
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.qts_ui_dialog_common_layout, null)

            // dialog is overwritten on every show(); the button listeners bound below keep the
            // one created by this call.
            dialog = builder.create()

            bindViews(view)

            dialog?.setOnDismissListener(dismissListener)
            dialog?.setCanceledOnTouchOutside(cancelable)

            // The content view is set after show(): AlertDialog builds its default layout on first
            // show, and setting the window content afterwards replaces it with the inflated
            // layout.
            dialog?.show()
            dialog?.window?.setContentView(view)
            val params = dialog?.window?.attributes
            // The width is applied through the window attributes once the custom content is in
            // place.
            params?.width = calculateDialogWidth()
            dialog?.window?.attributes = params
        }

        private fun bindViews(view: View) {

            val current = dialog
            val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)
            val tvContent = view.findViewById<AppCompatTextView>(R.id.tvContent)
            val tvNegative = view.findViewById<AppCompatTextView>(R.id.tvNegative)
            val tvPositive = view.findViewById<AppCompatTextView>(R.id.tvPositive)

            // The title, and below it the content, is hidden when empty.
            tvTitle?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            tvTitle?.text = title

            tvContent?.visibility = if (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentText)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // content takes priority whenever it is non-null, even when empty. Otherwise
            // contentText is used, or an empty string when neither is set.
            tvContent?.text = if (content != null) content ?: "" else contentText ?: ""
            tvContent?.gravity = contentGravity

            // Default button texts: the positive one is a fixed string, and the negative one comes
            // from a string resource, which is null when the context is null.
            tvPositive?.text = positiveText ?: "确定"
            tvNegative?.text = negativeText ?: context?.getString(R.string.qts_ui_dialog_cancel)

            // Custom colors and backgrounds are applied only when set; otherwise the layout's
            // values remain.
            titleColor?.let { tvTitle?.setTextColor(it) }
            contentColor?.let { tvContent?.setTextColor(it) }
            negativeColor?.let { tvNegative?.setTextColor(it) }
            positiveColor?.let { tvPositive?.setTextColor(it) }
            negativeBackground?.let { tvNegative?.setBackgroundResource(it) }
            positiveBackground?.let { tvPositive?.setBackgroundResource(it) }

            // Hiding the negative button does not remove its listener; it just cannot be clicked
            // while it is gone.
            tvNegative?.visibility = if (singlePositive) View.GONE else View.VISIBLE
            tvNegative?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewEventTracker.onClick(v)
                    // The listener runs before dismiss, so it sees the dialog still showing and
                    // cannot keep it open; the dismiss listener fires afterwards.
                    negativeListener?.onClick(v, current)
                    current?.dismiss()
                }
            })
            tvPositive?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewEventTracker.onClick(v)
                    positiveListener?.onClick(v, current)
                    current?.dismiss()
                }
            })
        }

        // 弹窗宽度为屏幕宽度的 300/375
        private fun calculateDialogWidth(): Int {
            val resources = context?.resources
            val displayMetrics = resources?.displayMetrics
            // Multiplying by 300 before dividing by 375 keeps integer precision. A 1080-pixel
            // screen gives 1080*300/375 = 864, while dividing first would give 1080/375*300 = 600.
            // A null context yields a width of 0.
            var width = if (displayMetrics != null) displayMetrics.widthPixels * 300 else 0
            width /= 375
            return width
        }
    }

    /**
     * Receives the clicked view and the dialog the click belongs to; both may be null.
     */
    interface OnDialogClickListener {
        fun onClick(view: View?, dialog: AlertDialog?)
    }

}
