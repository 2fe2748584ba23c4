package com.obdatix.common.view.ageementView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tick box with its sentence (and an optional highlighted part after it); isAgree says whether
 * it is ticked. It starts ticked.
 */
public class AgreementView extends LinearLayout {

    private final CheckBox checkBox;
    private final TextView textView;
    private final TextView linkView;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        checkBox.setChecked(true);
        textView = new TextView(context);
        linkView = new TextView(context);
        addView(checkBox);
        addView(textView);
        addView(linkView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                checkBox.toggle();
            }
        });
    }

    public void setNormalText(String text, int textColorRes, String linkText, int linkColorRes) {
        textView.setText(text);
        if (textColorRes != 0) {
            textView.setTextColor(getResources().getColor(textColorRes));
        }
        linkView.setText(linkText);
        linkView.setVisibility(TextUtils.isEmpty(linkText) ? GONE : VISIBLE);
        if (linkColorRes != 0) {
            linkView.setTextColor(getResources().getColor(linkColorRes));
        }
    }

    public boolean isAgree() {
        return checkBox.isChecked();
    }
}
