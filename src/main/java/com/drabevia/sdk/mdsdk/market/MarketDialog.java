/*
 * Shows a ranking dialog with an app logo, a rank sentence, a market button and, when
 * PermissionManager reports the permission missing, an entry that asks for it. The constructor
 * builds the dialog. showRanking() shows it and then fills in the rank and logo, so repeated calls
 * refresh the same dialog. updatePermissionState() repeats the permission check so the entry can
 * be hidden once the permission is granted. A static timestamp throttles showRanking() across all
 * MarketDialog instances.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.download.ImageLoader;
import com.drabevia.sdk.mdsdk.rom.PermissionManager;

/**
 * 排行榜弹框
 */
public class MarketDialog {
    private Activity activity;
    private Dialog dialog;
    private ImageView logoView;
    private ImageView closeButton;
    private Button marketButton;
    private TextView rankView;
    private TextView windowView;
    private View contentView;

    private MarketCallback callback;

    public MarketDialog(Activity activity, MarketCallback listener){
        this.activity = activity;
        this.callback = listener;

        buildDialog();
    }

    private void buildDialog() {
        if (activity == null || activity.isFinishing() || dialog != null) {
            return;
        }
        dialog = new Dialog(activity, R.style.mdTaskDialog);
        contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_market_dialog_ll, null);
        logoView = contentView.findViewById(R.id.iv_logo);
        closeButton = contentView.findViewById(R.id.iv_close);
        rankView = contentView.findViewById(R.id.tv_rank);
        windowView = contentView.findViewById(R.id.tv_window);
        marketButton = contentView.findViewById(R.id.iv_market);
        // Only reports the tap. The dialog stays open; the close button or dismiss() closes it.
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMarketClick();
                }
            }
        });
        // Runs the same check and wiring as updatePermissionState() once here, so the first
        // display matches the current permission state.
        if (!PermissionManager.getInstance().checkPermission(activity)) {
            windowView.setVisibility(View.VISIBLE);
            windowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().applyPermissionForChannel(activity);
                }
            });
        } else {
            windowView.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without any callback. Nothing in this class listens for the
                // close.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
    }

    /**
     * Static and shared by every MarketDialog. It is separate from the timestamps kept by the
     * other dialog classes.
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

    public void showRanking(String rank, String logo) {
        if (isRapidClick()) {
            return;
        }
        // Retries a build that was skipped in the constructor. If it still fails, nothing is shown
        // and the views are not touched.
        if (dialog == null) {
            buildDialog();
            if (dialog == null) {
                return;
            }
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // An empty rank leaves the previous text in place. A rank of "12" becomes 应用排名大概在第12名.
        if (!TextUtils.isEmpty(rank)) {
            rankView.setText("应用排名大概在第" + rank + "名");
        }
        // ImageLoader loads the logo from the given string. When no logo is given the view is
        // hidden, so no earlier image stays visible.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.loadImage(logo, logoView);
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-checks the permission and shows or hides the request entry. setOnClickListener replaces
     * any earlier listener, so repeated calls do not stack handlers.
     */
    public void updatePermissionState() {
        if (!PermissionManager.getInstance().checkPermission(activity)) {
            windowView.setVisibility(View.VISIBLE);
            windowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().applyPermissionForChannel(activity);
                }
            });
        } else {
            windowView.setVisibility(View.GONE);
        }
    }

    public interface MarketCallback {
        void onMarketClick();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
