package com.obdatix.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class FontTypeUtil {

    /** Shows text in the view with the characters from start to end in the given colour. */
    public static void setFontType(String text, int color, int start, int end, TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0 && end <= text.length() && start < end) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }
}
