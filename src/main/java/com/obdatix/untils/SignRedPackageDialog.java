/*
 * Builds and shows a full-screen popup with a message, an action button and a close icon, anchored
 * on a given view. The small listener classes call back into the package-private handle methods,
 * which tally clicks in the static clickCount: confirm adds 1, close adds 2 and a tap on the root
 * adds 3. The dismiss listener calls the caller's onDismiss before resetting clickCount to 0, so
 * the caller can read the tally there; after confirm then close it holds 3.
 */
package com.obdatix.untils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.relieved.customer.R;

public class SignRedPackageDialog {
    /**
     * Shared by every dialog, so two dialogs open at once add into the same total.
     */
    public static int clickCount = 0;

    public static void showSignRedPackageDialog(final Activity activity, final View anchorView, final String content, final String tips
            , final RedPackageDialogListener actionListener) {
        // Nothing is shown for a missing anchor or activity, or for an activity that is already
        // finishing.
        if (anchorView == null || null == activity || activity.isFinishing()) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_red_package, null, false);
        PopupWindow popuwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popuwindow.setAnimationStyle(com.obdatix.point.R.style.PopAnimation);
        popuwindow.setFocusable(true);
        popuwindow.setOutsideTouchable(true);

        popuwindow.update();

        TextView tvBtn = contentView.findViewById(R.id.tvBtn);
        tvBtn.setText(tips);
        tvBtn.setOnClickListener(new ActionButtonClickListener(actionListener, popuwindow));
        // Showing is deferred to the anchor's message queue; if the popup is already showing by
        // then, neither the show nor the animation runs.
        anchorView.post(() -> {
            if (!popuwindow.isShowing()) {
                popuwindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
                if (tvBtn != null) {
                    View target = tvBtn;
                    // Pulses the button from full size down to 0.8, back, up to 1.1 and back; 2500
                    // ms per cycle with 5 repeats plays 6 cycles, 15 seconds in all.
                    ValueAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("scaleX", 1.0f
                            , 0.8f, 1.0f, 1.1f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 1.0f, 1.1f, 1.0f));
                    valueAnimator.setDuration(2500);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.setRepeatCount(5);
                    valueAnimator.start();
                }
            }
        });

        popuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
                clickCount = 0;
            }
        });

        TextView textView = contentView.findViewById(R.id.tvTips);
        textView.setText(content);
        ImageView ivClose = contentView.findViewById(com.obdatix.point.R.id.ivClose);
        ivClose.setOnClickListener(new CloseButtonClickListener(popuwindow, anchorView));
        ConstraintLayout clRoot = contentView.findViewById(R.id.clRoot);

        clRoot.setOnClickListener(new RootClickListener(popuwindow, anchorView));

        // The left and right spaces forward to the close icon, so a tap there counts as a close
        // and adds 2.
        contentView.findViewById(R.id.vLeftSpace).setOnClickListener(new LeftSpaceClickListener(ivClose));

        contentView.findViewById(R.id.vRightSpace).setOnClickListener(new RightSpaceClickListener(ivClose));

        ((ImageView) contentView.findViewById(R.id.ivBg)).setOnClickListener(NoOpClickListener.NO_OP_CLICK_LISTENER);

    }

    static final void handleConfirmClick(RedPackageDialogListener actionListener, PopupWindow popuwindow, View view) {
        // Without a listener the tap is neither counted nor reported.
        if (actionListener != null) {
            clickCount = clickCount + 1;
            actionListener.onActionClick(popuwindow);
        }
    }

    static final void handleCloseClick(PopupWindow popuwindow, View anchorView, View view) {
        if (popuwindow != null && popuwindow.isShowing()) {
            // The count and dismissal run in a later message on the anchor's queue; nothing
            // changes if the popup is not showing.
            anchorView.post(() -> {
                clickCount = clickCount + 2;
                popuwindow.dismiss();
            });
        }
    }

    static final void handleRootClick(PopupWindow popuwindow, View anchorView, View view) {
        if (popuwindow != null && popuwindow.isShowing()) {
            anchorView.post(() -> {
                clickCount = clickCount + 3;
                popuwindow.dismiss();
            });
        }
    }

    static final void handleLeftSpaceClick(ImageView ivClose, View view) {
        ivClose.performClick();
    }

    static final void handleRightSpaceClick(ImageView ivClose, View view) {
        ivClose.performClick();
    }

    static final void handleBackgroundClick(View view) {
        // no-op
    }

    public interface RedPackageDialogListener {
        /**
         * The same values as the increments added to clickCount.
         */
        int ACTION_CONFIRM = 1;
        int ACTION_CLOSE = 1 + 1;
        int ACTION_ROOT = 1 + 1 + 1;

        void onActionClick(PopupWindow window);

        void onDismiss();
    }
}
