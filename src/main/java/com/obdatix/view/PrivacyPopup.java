/*
 * Privacy consent popup built on BaseQtsPopupWindow, whose layout and view binding come from
 * getLayoutId and initView. The body text joins a fixed lead-in, a bracketed protocol title that
 * works as a link, and a fixed closing sentence. Tapping the link opens the protocol page in the
 * shared web route. The caller decides what the agree and decline buttons do through
 * setPositiveClick and setNegativeClick.
 */
package com.obdatix.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.relieved.customer.R;

public class PrivacyPopup extends BaseQtsPopupWindow {
    private Button negativeButton, positiveButton;
    private TextView contentText;

    private final String protocolTipText = "为更好的保护您的权益，同时遵守相关监管要求，请您在使用我们产品前仔细阅读并充分理解所有的内容。" +
            "当您点击“同意并使用”即表示您已理解并同意相关条款，您可以通过阅读完整版";
    private final String protocolSuffixText = "了解详尽的用户协议以及隐私政策。";

    public PrivacyPopup(Context context) {
        super(context);

        // The popup takes no focus and ignores outside touches, so a touch outside it does not
        // dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_privacy;
    }

    @Override
    public void initView(View view) {
        negativeButton = view.findViewById(R.id.negative);
        positiveButton = view.findViewById(R.id.positive);

        contentText = view.findViewById(R.id.content);
        // The application context is used for the strings and navigation inside the link, so the
        // click span holds it rather than the view's context.
        Context context = view.getContext().getApplicationContext();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(protocolTipText);
        SpannableString spannableString = new SpannableString("《" + context.getString(R.string.qts_protocol_tips) + "》");
        ClickableSpan contentSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is removed here; the link color comes from the separate
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                ViewEventTracker.onClick(view);
                // Opens the base web route with the protocol URL from CommonAppInit and the
                // protocol title, flagged as coming from the privacy popup.
                RouteBuilder.newInstance("/common/baseweb")
                        .withString("prdUrl", CommonAppInit.recruitProtocol)
                        .withString("title", context.getString(R.string.qts_protocol_tips))
                        .withBoolean("isFromPrivacy", true)
                        .navigation(context);
            }
        };
        // Both spans cover the whole bracketed title, brackets included.
        spannableString.setSpan(contentSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.c_33BBFF)), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(protocolSuffixText);
        if(contentText != null){
            // LinkMovementMethod makes the ClickableSpan respond to taps, and the transparent
            // highlight color hides the press highlight.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(spannableStringBuilder);
            contentText.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    public void setNegativeClick(View.OnClickListener clickListener) {
        // If the button is not bound yet, the listener is dropped without any error.
        if (negativeButton != null) {
            negativeButton.setOnClickListener(clickListener);
        }
    }

    public void setPositiveClick(View.OnClickListener clickListener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(clickListener);
        }
    }
}
