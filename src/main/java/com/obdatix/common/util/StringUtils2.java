package com.obdatix.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * String helpers beside StringUtils, whose helpers it keeps under this name too.
 */
public class StringUtils2 extends StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /** The value of a manifest meta-data entry, "" when the entry is missing. */
    public static String getMetaData(String value) {
        return value == null ? "" : value.trim();
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Milliseconds as hh:mm:ss. */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms / 1000);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The text from the first startKey to the end of the last endKey drawn at size sp. */
    public static SpannableString changeKeywordSize(String text, String startKey, String endKey, int size) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (text == null || startKey == null || endKey == null) {
            return ss;
        }
        int start = text.indexOf(startKey);
        int end = text.lastIndexOf(endKey);
        if (start >= 0 && end >= 0 && end + endKey.length() > start) {
            ss.setSpan(new AbsoluteSizeSpan(size, true), start, end + endKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString changeKeywordSize(String text, String keyword, int size) {
        return changeKeywordSize(text, keyword, keyword, size);
    }

    /** Every occurrence of the keywords in the given colour. */
    public static SpannableString changeKeywordsColor(int color, String text, String... keywords) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return ss;
        }
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                ss.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
