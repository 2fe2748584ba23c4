/*
 * Builds a tip dialog with a title, a description and up to two buttons that report to a
 * TipCallback. showReward() rewrites the description as a task-completion message and shows the
 * dialog. Unlike CommonDialog, a cancel listener on the Dialog itself reports onCancel, so closing
 * by the back key is also reported, while the buttons close with dismiss() so they are not
 * reported a second time. The constructor builds the dialog, and showReward() rebuilds it only if
 * that first build was skipped.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

/**
 * 通用弹框
 */
public class TipDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private TextView describeView;
    private TextView cancelButton;
    private TextView downloadButton;
    private ImageView iconView;

    private View contentView;

    private TipCallback listener;

    private String title;
    private String description;

    public TipDialog(Activity activity, String title, String description, TipCallback listener){
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.listener = listener;

        buildDialog();
    }

    private void buildDialog() {
        // An unusable activity leaves dialog null. A second call returns at once, so listeners are
        // not registered twice.
        if (activity == null || activity.isFinishing() || dialog != null) {
            return;
        }
        dialog = new Dialog(activity, R.style.mdTaskDialog);
        contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_tip_dialog_ll, null);
        titleView = contentView.findViewById(R.id.tv_title);
        describeView = contentView.findViewById(R.id.tv_describe);
        downloadButton = contentView.findViewById(R.id.tv_download);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        iconView = contentView.findViewById(R.id.mdtec_iv_icon);

        if (title != null) {
            titleView.setText(title);
        }
        if (description != null) {
            describeView.setText(description);
        }
        // Fires whenever the dialog is cancelled, for example by the back key, so the callback
        // hears about closes that do not go through a button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        // With no callback the dialog becomes a single 知道啦 button, and the cancel button is
        // hidden.
        if (listener == null) {
            setDownloadText("知道啦");
            setCancelText(null);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // dismiss() does not run the cancel listener above, so the callback's onCancel is
                // reached only once.
                dialog.dismiss();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // dismiss() rather than cancel() skips the cancel listener, so onCancel does not
                // follow onConfirm.
                dialog.dismiss();
            }
        });
    }

    /**
     * Static per class: one 800 ms window covers all TipDialog instances. A refused call does not
     * reset it, so a call 500 ms after an accepted one is dropped and one 900 ms after passes.
     */
    private static long lastClickTime;

    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public void showReward(String reward) {
        if (isRapidClick()) {
            return;
        }
        if (dialog == null) {
            buildDialog();
            if (dialog == null) {
                return;
            }
        }
        // The icon is hidden for every reward tip, and the description passed to the constructor
        // is replaced.
        iconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(reward)) {
            // Html.fromHtml renders the font tag, so a reward of "10" shows as 任务已完成,已获得10奖励 with
            // 10 in red. Markup inside the reward text is rendered as well.
            String string = "任务已完成,已获得<font color='red'>" + reward + "</font>奖励";
            describeView.setText(Html.fromHtml(string));
        } else {
            describeView.setText("任务已完成，奖励将在稍后发放");
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setDownloadText(String buttonText) {
        if (buttonText != null) {
            downloadButton.setText(buttonText);
        }
    }

    /**
     * Null hides the button rather than clearing its text. Any non-null text makes it visible
     * again.
     */
    public void setCancelText(String buttonText) {
        if (buttonText != null) {
            cancelButton.setText(buttonText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public interface TipCallback {
        void onConfirm();

        void onCancel();
    }
}
