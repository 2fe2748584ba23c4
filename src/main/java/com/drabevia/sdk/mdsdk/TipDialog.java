/*
 * Builds a tip dialog from a layout with a title, description, icon and one button, and reuses it
 * for permission prompts. The constructor builds it at once if the activity is alive.
 * showPermissionTip rebuilds it if needed, sets the text and button label, shows it and loads the
 * icon. The button calls whatever listener is set when it is clicked. The default button text,
 * however, is chosen only at build time.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.download.ImageLoader;

public class TipDialog {
    private Dialog dialog;
    private View view;
    private TextView titleView;
    private ImageView iconView;
    private TextView describeView;
    private TextView downloadButton;
    private OnConfirmListener listener;
    private String title;
    private String description;
    private Activity activity;

    public TipDialog(Activity activity, String title, String description, OnConfirmListener listener) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.listener = listener;
        buildDialog();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void buildDialog() {
        // Nothing is built for a null or finishing activity, or when a dialog already exists. In
        // that case dialog and the views stay null, which showPermissionTip checks for.
        if (activity != null && !activity.isFinishing() && dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            view = activity.getLayoutInflater().inflate(R.layout.mdtec_tip_dialog_ll_new, null);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
            downloadButton = (TextView) view.findViewById(R.id.tv_download);
            iconView = (ImageView) view.findViewById(R.id.mdtec_iv_icon);
            if (title != null) {
                titleView.setText(title);
            }
            if (description != null) {
                describeView.setText(description);
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            /**
             * 没有监听时按钮显示默认文字
             */
            if (listener == null) {
                setDownloadText("知道啦");
            }

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the button is clicked, so one set later with
                    // setListener still receives the click.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
    }

    public void showPermissionTip(String textString, String icon) {
        // A call within 800 ms of the last accepted one is dropped. For calls at t=0, 500 and 900,
        // the one at 500 is dropped and the one at 900 is shown, since 900-0 ≥ 800.
        if (isFastClick())
            return;
        if (dialog == null)
            buildDialog();
        if (dialog == null)
            return;
        if (!TextUtils.isEmpty(textString)) {
            describeView.setText(textString);
        } else {
            describeView.setText("请开启有权查看使用情况权限");
        }
        setDownloadText("去开启");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The icon is loaded after show. An empty icon hides the view, so it takes no space.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.load(icon, iconView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    private static long lastClickTime;

    /**
     * It is static and synchronized, so one timestamp is shared by every TipDialog and every
     * thread. A rejected call does not move lastClickTime.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            // cancel also dismisses the dialog, so it closes the same way as a back press.
            dialog.cancel();
        }
    }

    public void setDownloadText(String text) {
        if (text != null) {
            downloadButton.setText(text);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
