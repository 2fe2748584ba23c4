/*
 * Builds price text that combines a futou count with a currency amount, and a SpannableString that
 * shrinks the price after a title.
 */
package com.obdatix.common.util;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

public class PriceUtils {

    public static String getAllPrice(int futou, Number rmb) {
        StringBuffer sb = new StringBuffer();
        // Any nonzero futou, negatives included, is written with its label. A positive amount
        // follows, joined by "+" when text already precedes it, and whole amounts print without a
        // decimal point. So futou 10 with 5.0 gives "10青豆+￥5", and with 5.5 gives "10青豆+￥5.5".
        if (futou != 0) {
            sb.append(futou + "青豆");
        }
        if (rmb != null && rmb.doubleValue() > 0) {
            if (rmb.doubleValue() == rmb.intValue()) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("+￥" +rmb.intValue());
                } else {
                    sb.append("￥" + rmb.intValue());
                }
            } else {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("+￥" +rmb.doubleValue());
                } else {
                    sb.append("￥" + rmb.doubleValue());
                }
            }
        }
        // Futou 0 with a non-null amount of zero or less gives "0元", but futou 0 with a null
        // amount gives "".
        if (futou == 0 && rmb != null && rmb.doubleValue() <= 0) {
            return "0元";
        }
        return sb.toString();
    }

    public static SpannableString getPrice(@NonNull String title, @NonNull String price) {
        title = StringUtils2.getNonNUllString(title);
        String content = title + price;
        SpannableString spannableString = new SpannableString(content);
        // The span covers only the trailing price characters: a 7-character title and a
        // 2-character price give a span from 7 to 9 at 0.6 of the text size.
        spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - price.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
