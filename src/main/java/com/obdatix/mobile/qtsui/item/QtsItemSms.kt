/*
 * Builds a row with a title, a code input field and a tappable text that starts a resend
 * countdown. initView inflates the layout, applies the shared and SMS-specific attributes, then
 * wires the click handler. A click starts a once-a-second RxJava timer that disables the text,
 * updates its label on the main thread each second and re-enables it at the end. The running
 * subscription is kept in smsDisposable so that detaching the view can stop it. Label updates go
 * through an OnSmsClickListener whose default methods supply the countdown text and the restored
 * state, so a caller only has to implement onClick.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.content.res.TypedArray
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import com.obdatix.mobile.qtsui.R
import com.quanovan.mobile.track.ViewEventTracker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 类描述：获取验证码item
 */
open class QtsItemSms : QtsItem {

    private var smsView: AppCompatTextView? = null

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
        LayoutInflater.from(context).inflate(R.layout.qts_ui_item_sms_layout, this, true)

        titleView = findViewById(R.id.titleView)
        etContent = findViewById(R.id.etContent)
        smsView = findViewById(R.id.smsView)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QtsItem)
            applyTitleAttrs(typedArray)
            applyContentAttrs(typedArray)
            applyBackgroundAttrs(typedArray)

            val initSmsTextColor = typedArray.getResourceId(R.styleable.QtsItem_qtsSmsTextColor, R.color.qts_ui_sms_text_color)
            // The width falls back to a dimension resource and is written into the text's existing
            // layout params, so it only takes effect when those params exist.
            val initSmsTextWidth = typedArray.getDimensionPixelOffset(R.styleable.QtsItem_qtsSmsTextWidth, context.resources.getDimensionPixelOffset(R.dimen.qts_ui_item_sms_text_width))
            smsTimeUntil = typedArray.getInteger(R.styleable.QtsItem_qtsSmsTimeUntil, 60)

            smsView?.let { sms ->
                val initSmsText = typedArray.getString(R.styleable.QtsItem_qtsSmsText)
                // A missing qtsSmsText attribute falls back to the default get-code string.
                initSmsText?.let { sms.text = initSmsText } ?: run { sms.text = context.getString(R.string.qts_ui_sms_get) }
            }
            smsView?.setTextColor(ContextCompat.getColor(context, initSmsTextColor))
            smsView?.layoutParams?.let {
                it.width = initSmsTextWidth
            }
            typedArray.recycle()
        }

        setupClickListener()
    }

    override fun applyContentAttrs(typeArray: TypedArray) {
        super.applyContentAttrs(typeArray)
        val initContentGravity = typeArray.getInt(R.styleable.QtsItem_qtsContentGravity, 0)
        etContent?.let {
            it.gravity = if (1 == initContentGravity) {
                Gravity.END
            } else {
                Gravity.START
            }
        }
        etContent?.let {
            // These defaults apply only when the attribute is absent from the layout.
            it.imeOptions = typeArray.getInt(R.styleable.QtsItem_android_imeOptions, 6)
        }
        etContent?.let {
            it.inputType = typeArray.getInt(R.styleable.QtsItem_android_inputType, 2)
        }
        // The default of 6 limits input to six characters; 0 or less adds no filter. A positive
        // value replaces the field's whole filter array.
        val maxLength = typeArray.getInteger(R.styleable.QtsItem_qtsContentMaxLength, 6)
        if (maxLength > 0) {
            etContent?.let {
                it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
        }
    }

    override fun applyBackgroundAttrs(typeArray: TypedArray) {
        val backgroundResource = typeArray.getResourceId(R.styleable.QtsItem_qtsBackground, -1)
        if (-1 != backgroundResource) {
            this.backgroundRes = backgroundResource
            setBackgroundResource(backgroundResource)
        } else {
            setBackgroundResource(android.R.color.white)
        }
    }


    /**
     * 设置短信文案
     */
    var tvSmsTextRes: String? = null
        get() {
           // Reads the text currently shown, so during a countdown it returns the seconds label
           // rather than the last value set.
           return smsView?.text?.toString()?:null
        }
        set(value) {
            field = value
            smsView?.let { it.text = value }
        }

    /**
     * 设置文案颜色
     */
    @ColorRes
    var tvSmsTextColor: Int? = null
        get() {
            return smsView?.currentTextColor ?: null
        }
        set(value) {
            field = value
            // A null value is stored but leaves the current color on screen; otherwise the
            // resource id is resolved to a color before it is applied.
            value?.let {
                smsView?.let { sms ->
                     sms.setTextColor(ContextCompat.getColor(context, value))
                }
            }
        }

    /**
     * 设置获取验证码文案宽度
     */
    var tvSmsTextWidth: Int? = null
        get() {
            return smsView?.layoutParams?.width ?: null
        }
        set(value) {
            field = value
            value?.let {
                smsView?.layoutParams?.let { params ->
                    params.width = value
                }
            }
        }

    /**
     * 设置获取验证码时间
     */
    var smsTimeUntil = 60

    /**
     * 点击事件
     */
    private var clickListener: OnSmsClickListener? = null

    /**
     * Set only from subscription until completion or detach, so a non-null value means a countdown
     * is running.
     */
    private var smsDisposable: Disposable? = null

    /**
     * Stands in while no listener is set, so the default countdown and re-enabling still apply.
     */
    private val defaultClickListener = object : OnSmsClickListener {
        override fun onClick(tvSms: AppCompatTextView?) {
        }
    }

    /**
     * Passing null makes ticks and completion fall back to defaultClickListener, and onClick is
     * then not called.
     */
    fun setOnQtsItemSmsClickListener(listener: OnSmsClickListener?) {
        this.clickListener = listener
    }

    private fun setupClickListener() {
        smsView?.let { view ->
            view.setOnClickListener {
                ViewEventTracker.onClick(it)
                // Emits 0 at once and then every second; take(smsTimeUntil + 1) stops after the
                // tick numbered smsTimeUntil. With 60, the label runs 60, 59, ... 0 over 60
                // seconds, and then onComplete follows. The tick count is fixed when the click
                // happens.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(smsTimeUntil + 1L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Disabled before the first tick so further clicks cannot start
                            // overlapping countdowns. It is enabled again when the countdown
                            // ends or is cancelled.
                            smsView?.let { it.isEnabled = false }
                            // Called once per click, before the first tick, and skipped when no
                            // listener is set.
                            clickListener?.onClick(smsView)
                        }
                        .subscribe(object : Observer<Long> {

                            override fun onSubscribe(d: Disposable) {
                                // Stored so onDetachedFromWindow can stop a countdown that is
                                // still running.
                                smsDisposable = d
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {
                                // Cleared first, so a later detach finds nothing to dispose and
                                // does not restore the label a second time.
                                smsDisposable = null
                                (clickListener ?: defaultClickListener).onComplete(context, smsView)
                            }

                            // Runs on the main thread because of observeOn, so the listener may
                            // touch the view. It receives the seconds left, not the tick index.
                            override fun onNext(t: Long) {
                                (clickListener ?: defaultClickListener).onNext(context, smsView, (smsTimeUntil - t))
                            }
                        })
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        smsDisposable?.let {
            smsDisposable = null
            // Only a countdown that is still running is stopped. The listener's onComplete then
            // re-enables the text and resets its label, as a normal finish would.
            if (!it.isDisposed) {
                it.dispose()
                (clickListener ?: defaultClickListener).onComplete(context, smsView)
            }
        }
    }

    interface OnSmsClickListener {
        fun onClick(tvSms: AppCompatTextView?)

        /**
         * Default per-second update: greys the text with the hint color and fills the
         * qts_ui_sms_second format with the remaining seconds.
         */
        fun onNext(context: Context, tvSms: AppCompatTextView?,  time: Long) {
            tvSms?.let { it.setTextColor(ContextCompat.getColor(context, R.color.qts_ui_text_hint_color)) }
            tvSms?.let {
                val string = context.getString(R.string.qts_ui_sms_second)
                it.text = String.format(string, time)
            }
        }

        /**
         * Default finish: re-enables the text and shows the get-again string in the normal SMS
         * color. An override must re-enable the view itself, because nothing else turns it back on
         * after the click disabled it.
         */
        fun onComplete(context: Context, tvSms: AppCompatTextView?) {
            tvSms?.let { it.isEnabled = true }
            tvSms?.let { it.setTextColor(ContextCompat.getColor(context, R.color.qts_ui_sms_text_color)) }
            tvSms?.let { it.setText(R.string.qts_ui_sms_get_again) }
        }
    }
}
