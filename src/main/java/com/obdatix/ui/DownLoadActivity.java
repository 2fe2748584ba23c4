/*
 * Routed screen that either opens an installed app or offers a download. It reads a package name
 * and a target URL from the launch extras. When the package has a launch intent it starts that app
 * and finishes; otherwise a non-empty URL shows a download popup and posts a DataEvent carrying
 * the URL, and with no URL the activity just finishes. Dismissing the popup also finishes it, so
 * the activity stays open only while the popup is up.
 */
package com.obdatix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.event.DataEvent;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.view.DownloadPopupWindow;
import com.quanovan.qeventbus.EventBusProvider;
import com.relieved.customer.R;

@Route(path = "/service/download")
public class DownLoadActivity extends Activity {
    private Context context;

    private ConstraintLayout rootLayout;
    private String targetUrl;
    private String packageName;
    private final String targetUrlKey = "targetUrl";
    private final String packageNameKey = "packageName";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        setContentView(R.layout.activity_down_load);
        // The root id comes from the com.obdatix.point resources, not this module's R.
        rootLayout = findViewById(com.obdatix.point.R.id.root);
        rootLayout.setBackgroundDrawable(null);
        handleLaunchExtras(getIntent().getExtras());
    }

    private void handleLaunchExtras(Bundle bundle) {
        PackageManager packageManager = getPackageManager();
        packageName = bundle.getString(packageNameKey);
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // A null launch intent means no installed app answers for that package, which sends
        // control to the download branch.
        if (intent != null && !StringUtils2.isEmpty(packageName)) {
            try {
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        } else {
            targetUrl = bundle.getString(targetUrlKey);
            if (!TextUtils.isEmpty(targetUrl)) {
                showDownloadPopup(bundle);
                EventBusProvider.getEventBus().post(new DataEvent(targetUrl, ""));
            } else {
                finish();
            }
        }
    }

    private void showDownloadPopup(Bundle bundle) {
        DownloadPopupWindow popup = new DownloadPopupWindow(context, bundle);
        // The popup is shown from the first global layout callback, once the root has been laid
        // out in the window, and the listener then removes itself so the popup is shown only once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                popup.showAtLocation(((Activity) DownLoadActivity.this).getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Closing the popup in any way ends this activity.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
