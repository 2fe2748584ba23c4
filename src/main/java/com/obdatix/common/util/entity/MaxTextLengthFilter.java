/*
 * Limits an editable text to mMaxLength characters, trimming input that would go past it and
 * showing a toast with the limit whenever input is cut.
 */
package com.obdatix.common.util.entity;

import android.text.InputFilter;
import android.text.Spanned;

import com.obdatix.common.util.ToastUtils;

public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;

    public MaxTextLengthFilter(int max) {
        mMaxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced span is removed: with max 10, 8 existing characters and 5
        // typed, keep is 2, so only the first 2 typed characters are kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if(keep < end - start){
            ToastUtils.showLongStr("最多只能输入"+mMaxLength+"个字");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
