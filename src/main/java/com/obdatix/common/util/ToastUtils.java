/*
 * Shows toasts through ToastCompat. init must run first to store the application context that the
 * shared toast depends on. The shared toast is created lazily on first use, with a white centered
 * TextView, and later calls only change its text and duration, so a new message replaces the
 * current one. The showCustomize helpers instead inflate a layout with the caller's context and
 * build a fresh toast on each call.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.R;
import com.obdatix.disciplehttp.component.ToastCompat;

/**
 * 类的介绍 : Toast统一文件
 */
@SuppressWarnings("WeakerAccess")
public class ToastUtils {

    /**
     * Holds the application context from init. It stays null until init runs, and the shared-toast
     * methods then fail on it.
     */
    private static Context appContext;
    /**
     * The single shared instance that every showShortStr and showLongStr call reuses.
     */
    private static ToastCompat toast;

    private ToastUtils(){}



    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }



    private static void showToast(CharSequence s, int duration) {
        // The first call builds the toast. The custom view's TextView carries
        // android.R.id.message, the id that the platform Toast's setText looks up in a custom
        // view.
        if (toast == null) {
            toast = new ToastCompat(appContext);
            toast.setView(createToastView());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(s);
            toast.setDuration(duration);
        } else {
            toast.setText(s);
            toast.setDuration(duration);
        }
        toast.show();
    }

    private static View createToastView() {
        TextView textView = new TextView(appContext);
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0f);
        // Long messages wrap after about 14 ems. Each side gets 10 dp of padding, converted to
        // pixels.
        textView.setMaxEms(14);
        textView.setPadding(
                DensityUtil.dp2px(appContext, 10),
                DensityUtil.dp2px(appContext, 10),
                DensityUtil.dp2px(appContext, 10),
                DensityUtil.dp2px(appContext, 10)
        );
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackgroundResource(R.drawable.toast_shape);
        return textView;
    }

    // toast
    public static void showShortStr(String desc) {
        showToast(desc, Toast.LENGTH_SHORT);
    }

    // toast
    public static void showShortStr(int strId) {
        // An unknown resource id makes getString throw Resources.NotFoundException. An empty
        // string is skipped, whereas the String overloads show any text they are given.
        String str = appContext.getResources().getString(strId);
        if (!TextUtils.isEmpty(str)){
            showToast(str, Toast.LENGTH_SHORT);
        }
    }

    // toast
    public static void showLongStr(String desc) {
        showToast(desc, Toast.LENGTH_LONG);
    }

    // toast
    public static void showLongStr(int strId) {
        String str = appContext.getResources().getString(strId);
        if (!TextUtils.isEmpty(str)){
            showToast(str, Toast.LENGTH_LONG);
        }
    }


    /**
     * 自定义短Toast
     *
     * @param content 展示内容
     */
    public static void showCustomizeToast(Context context, String content) {

        //自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout params from the root element. The caller's
        // context supplies the theme.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.universal_toast_view, null);
        TextView tvToast = view.findViewById(R.id.toast_tv);
        tvToast.setText(content);

        // Creates a new toast on each call, independent of the shared one, so it neither updates
        // nor replaces it.
        ToastCompat toast = new ToastCompat(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 自定义短Toast
     *
     * @param content 展示内容
     * @param resId   图片id
     */
    public static void showCustomizeImgToast(Context context, String content, int resId) {

        // An Application context only logs an error, and nothing is shown.
        if (context instanceof Application) {
            Log.e("ToastUtil", "传入application导致不可用");
        } else {
            //自定义布局
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.universal_toast_view, null);
            TextView tvToast = view.findViewById(R.id.toast_tv);
            tvToast.setText(content);

            // Only a positive resId shows the image. Otherwise the image view keeps the state it
            // has in the layout.
            if (resId > 0) {
                ImageView iv = view.findViewById(R.id.iv_toast_img);
                iv.setImageResource(resId);
                iv.setVisibility(View.VISIBLE);
            }

            // Like showCustomizeToast, this uses a new instance per call, so image toasts do not
            // reuse the shared toast.
            ToastCompat toast = new ToastCompat(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }
}
