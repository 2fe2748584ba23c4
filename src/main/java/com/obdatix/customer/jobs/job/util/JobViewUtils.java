/*
 * Static helpers for job screens: one maps a sign-up status code to a button's label and
 * background, one puts plain text on the system clipboard, and one hides the soft keyboard for
 * whatever view holds focus in an activity. They share no state, so each can be called on its own.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class JobViewUtils {

    /**
     * Each known code sets both the text and the background. Every code except 3 and 4 uses the
     * same green gradient, and those two use their own gray shapes. A null status, or a code with
     * no case such as "5", leaves the view exactly as it was, so a reused view keeps its previous
     * label.
     */
    public static void setWorkDetailSignButtonStatus(String status, TextView textView) {
        if (status != null) {
            switch (status) {
                case "1": //报名中
                    textView.setText("选择门店报名");
                    textView.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                    break;
                case "2": //有报名记录
                    textView.setText("查看报名");
                    textView.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                    break;
                case "3": //结束报名
                    textView.setText("已结束");
                    textView.setBackgroundResource(R.drawable.workdetail_gray_shape);
                    break;
                case "4": //暂停报名
                    textView.setText("已暂停");
                    textView.setBackgroundResource(R.drawable.workdetail_grey_shape);
                    break;
                case "6": //马上报名
                    textView.setText(R.string.sign_now);
                    textView.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                    break;
                case "7": //我要排队
                    textView.setText(R.string.sign_line);
                    textView.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                    break;
                case "8": //排队中
                    textView.setText(R.string.partime_detail_view_queue_progress);
                    textView.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                    break;
            }
        }
    }

    /**
     * 复制信息
     */
    public static void CopyToClipboard(Context context, String str) {
        // The label given to newPlainText describes the clip and is not its content; str becomes
        // the only item of the new primary clip, which replaces whatever was on the clipboard.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("ExampleApp", str));
    }

    public static void hintKeyBoard(@NonNull Activity activity) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (activity.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
