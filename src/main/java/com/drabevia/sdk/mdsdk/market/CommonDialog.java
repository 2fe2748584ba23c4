/*
 * Wraps an Android Dialog built from the common dialog layout, showing a title, a description and
 * up to two buttons that report to a CommonCallback. The constructor stores its arguments and
 * builds the dialog at once. show() builds it again only if that first attempt was skipped, and a
 * static timestamp shared by all CommonDialog instances throttles it. Both buttons notify the
 * callback and then cancel the dialog, so one tap both reports and closes.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;

/**
 * 通用弹框
 */
public class CommonDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private TextView describeView;
    private TextView cancelButton;
    private TextView downloadButton;
    private ImageView iconView;

    private View contentView;

    /**
     * May be null. buildDialog then turns the dialog into a single-button notice, and the click
     * handlers skip the callback.
     */
    private CommonCallback listener;

    private String title;
    private String description;

    public CommonDialog(Activity activity, String title, String description, CommonCallback listener){
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.listener = listener;

        buildDialog();
    }

    private void buildDialog() {
        // Leaves dialog null when there is no usable activity. On a second call it returns at
        // once, so views and listeners are not created twice.
        if (activity == null || activity.isFinishing() || dialog != null) {
            return;
        }
        dialog = new Dialog(activity, R.style.mdTaskDialog);
        contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_common_dialog, null);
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

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        // Without a callback there is nothing to choose between, so the confirm button reads 知道啦
        // and the cancel button is hidden.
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
                dialog.cancel();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Static, so one 800 ms window covers every CommonDialog rather than each instance.
     */
    private static long lastClickTime;

    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // The timestamp starts at 0, so the first call passes. A rejected call does not move the
        // timestamp: after an accepted call at 1000 ms, a call at 1500 ms is refused (500 < 800)
        // and one at 1900 ms passes (900).
        if (currentTime - lastClickTime < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public void show() {
        if (isRapidClick()) {
            return;
        }
        // Retries a build that was skipped in the constructor. If the activity is still unusable,
        // dialog stays null and nothing is shown.
        if (dialog == null) {
            buildDialog();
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

    public void setCancelText(String buttonText) {
        if (buttonText != null) {
            cancelButton.setText(buttonText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public interface CommonCallback {
        void onConfirm();

        void onCancel();
    }
}
