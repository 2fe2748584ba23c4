/*
 * Shows full-screen popups over an activity and fades a popup's backdrop. Both sign-up dialogs
 * inflate a layout into a focusable, outside-touchable window tinted with the common popup color,
 * then post showAtLocation to the anchor. Their close buttons use listener classes that track the
 * click and then call the matching dismiss method here. showPopwindow instead drops a window below
 * an anchor, caps its height to the space beneath it, and for activity contexts animates the
 * content background.
 */
package com.obdatix.customer.jobs.job.util;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class PopupHelper {

    /**
     * 展示报名中奖弹窗
     *
     * @param activity 当前上下文
     * @param anchor   锚点view
     * @param desc     中奖描述
     * @param listener 查看更多报名listener
     * @param isFlag   为true时展示简历提示
     */
    public static void showSignUpAwardDialog(final Activity activity, final View anchor, String desc, View.OnClickListener listener, boolean isFlag) {
        // A finishing activity or a missing anchor returns before anything is inflated, so no
        // window is created.
        if (anchor == null || activity == null || activity.isFinishing()) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_sign_up_award, null, false);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_popup_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        // Showing is posted to the anchor. When this runs on the main thread, the text, listeners
        // and visibility below are all set before the window first appears.
        anchor.post(() -> window.showAtLocation(anchor, Gravity.TOP, 0, 0));

        TextView tvGreenBeanTxt = contentView.findViewById(R.id.tv_green_bean_txt);
        tvGreenBeanTxt.setText(desc);
        TextView tvMorSignUp = contentView.findViewById(R.id.tv_more_sign_up);
        tvMorSignUp.setOnClickListener(listener);

        TextView tvResumeTip = contentView.findViewById(R.id.tvResumeTip);
        // isFlag picks the resume hint and the button label together. When it is false the hint is
        // INVISIBLE rather than GONE, so it still keeps its layout space.
        if (isFlag) {
            tvResumeTip.setVisibility(View.VISIBLE);
            tvMorSignUp.setText("完善简历");
        } else {
            tvResumeTip.setVisibility(View.INVISIBLE);
            tvMorSignUp.setText("前往青豆商城");
        }
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new AwardDismissListener(window));
    }

    /**
     * Only a window that is still showing gets dismissed, so a second tap does nothing.
     */
    static final void dismissAwardPopup(PopupWindow window, View v) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * 展示报名成功弹窗
     *
     * @param activity 当前上下文
     * @param anchor   锚点view
     */
    public static void showOnClickSignUpSuccessDialog(final Activity activity, final View anchor) {
        if (anchor == null || activity == null || activity.isFinishing()) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_oneclick_sign_success, null, false);
        PopupWindow window = showWindow(activity, contentView, anchor);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new SuccessDismissListener(window));
    }

    static final void dismissSuccessPopup(PopupWindow window, View v) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Has no null guard, unlike the dialog methods, so both activity and anchor must be non-null.
     */
    public static PopupWindow showWindow(Activity activity, View contentView, View anchor) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_popup_bg)));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        anchor.post(() -> popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0));
        return popupWindow;
    }

    /**
     * 展示弹窗
     */
    public static void showPopwindow(final PopupWindow window, View anchor, Context context) {
        // On API 23 and below the window drops down with whatever height it already has. Newer
        // versions measure the anchor's visible rect first. If context is null there, nothing is
        // shown, though update still runs.
        if (Build.VERSION.SDK_INT <= 23) {
            window.showAsDropDown(anchor);
        } else if (context != null) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int availabeHeight;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                // Available height is the decor view's visible frame height minus the bottom of
                // the anchor's visible rect.
                availabeHeight = outRect.height() - rect.bottom;
            } else {
                // Without an activity the full display height is used instead of the decor frame.
                // For example, a 1920 px display with the anchor's bottom at 600 gives 1320 px.
                int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
                availabeHeight = screenHeight - rect.bottom;
            }
            //高度限制为锚点下方的可见区域
            window.setHeight(availabeHeight);
            window.showAsDropDown(anchor);
        }
        window.update();
        // The fade needs an Activity, so a popup shown with any other context, or with null, keeps
        // its content background unchanged.
        if (context instanceof Activity) {
            animateBackground(window, (Activity) context);
        }
    }

    /**
     * 动画渐变背景色
     */
    private static void animateBackground(final PopupWindow window, final Activity activity) {
        // Animates from 0 to 1 over 600 ms. AccelerateInterpolator with factor 1 maps the elapsed
        // fraction t to t squared, so the change starts slowly and then speeds up.
        ProgressAnimator animator = new ProgressAnimator();
        animator.setValueAnimator(0f, 1f, 600L);
        animator.setInterpolator(new AccelerateInterpolator(1f));
        animator.addUpdateListener(new ProgressAnimator.ProgressListener() {
            @Override
            public void progress(float progress) {
                updateBackgroundColor(progress, window, activity);
            }
        });
        animator.startAnimator();
    }

    /**
     * 更新弹窗内容的背景色
     */
    private static void updateBackgroundColor(float progress, PopupWindow window, Activity activity) {
        // Both colors are read again on every frame. ArgbEvaluator blends alpha, red, green and
        // blue separately, giving the start color at 0 and the end color at 1, and the result
        // tints the content view.
        int backgroundColor = activity.getResources().getColor(R.color.transparent);
        int endColor = activity.getResources().getColor(R.color.transparent_30);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        Integer curColor = (Integer) evaluator.evaluate(progress, backgroundColor, endColor);
        window.getContentView().setBackgroundColor(curColor);
    }
}
