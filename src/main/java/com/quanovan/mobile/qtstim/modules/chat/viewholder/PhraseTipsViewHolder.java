/*
 * Renders a chat row that suggests saving a repeated message as a phrase: fixed prompt text
 * followed by a tappable link. The link's color follows the client type from ClientTypeHelper. A
 * tap hands the message text to the optional AddPhraseAction set in the constructor, and each
 * render builds new text and a new span for that message.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.message.PhraseTipsMessage;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public class PhraseTipsViewHolder extends BaseChatViewHolder {

    private TextView mTips;
    /**
     * May be null; a tap is then only tracked and does nothing else.
     */
    private AbsChatLayout.AddPhraseAction mAddPhraseAction;

    public PhraseTipsViewHolder(View view, @Nullable AbsChatLayout.AddPhraseAction addPhraseAction) {
        super(view);
        mTips = (TextView) view.findViewById(R.id.tips);
        this.mAddPhraseAction = addPhraseAction;
        // A transparent highlight color stops the TextView from painting a colored background
        // behind the link while it is pressed.
        mTips.setHighlightColor(ContextCompat.getColor(view.getContext(), R.color.transparent));
    }

    @Override
    public void render(CustomCommonMessage message) {
        final PhraseTipsMessage phraseTipsMessage = message.getRealMessage(PhraseTipsMessage.class);
        // Rows whose payload is not a PhraseTipsMessage keep whatever text an earlier bind set.
        if (phraseTipsMessage == null) {
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你经常发这句话，建议");
        SpannableString span = new SpannableString("设为常用语");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                ViewEventTracker.onClick(view);
                if (mAddPhraseAction != null) {
                    // Uses the final local captured at render time, so each span reports the text
                    // of the message it was built for.
                    mAddPhraseAction.onAddPhraseClick(phraseTipsMessage.getMsg());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Client types 2, 4 and 3 each get their own link color, and any other value takes
                // the last branch; the check runs on every draw of the span.
                if (ClientTypeHelper.getClientType() == 2) {
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_green_student));
                } else if (ClientTypeHelper.getClientType() == 4) {
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_red_FF3D61));
                } else if (ClientTypeHelper.getClientType() == 3) {
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_orange_FFD900));
                } else {
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_green_company));
                }
            }
        };
        // The span covers the whole link text, and the exclusive flags keep text inserted at
        // either edge from taking on the span.
        span.setSpan(clickableSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(span);
        mTips.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not route taps to a ClickableSpan, so
        // onClick would never run.
        mTips.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
