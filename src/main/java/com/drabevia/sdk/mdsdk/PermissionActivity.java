/*
 * Shows a dialog asking the user to grant usage access to the host app, whose name and icon come
 * from MdAdManager. On confirm, the activity closes if access is not needed or is already granted.
 * Otherwise it opens the system usage-access settings, puts TipActivity over them as a guide,
 * relabels the dialog button after 1.2 s, and switches the confirm action to a check that toasts
 * when access is still missing and then dismisses. Every dismissal finishes the activity.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.ToastHelper;

public class PermissionActivity extends Activity {

    private Activity activity;
    TipDialog permissionDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        activity = this;
        String appName = MdAdManager.getInstance(activity).getValue("app_name");
        String iconUrl = MdAdManager.getInstance(activity).getValue("iconUrl");
        permissionDialog = new TipDialog(activity, null, "请开启" + appName + "有权查看使用情况权限",
                new TipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        boolean isPID = AppHelper.needsUsageAccess(activity);
                        if (!isPID || AppHelper.hasUsageAccess(activity)) {
                            PermissionActivity.this.finish();
                        } else {
                            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            final Intent tipIntent = new Intent(activity, TipActivity.class);
                            tipIntent.putExtra("name",appName);
                            // Above API 24 the guide opens at once, right after settings; at 24
                            // and below it opens only in the delayed runnable, 1200 ms later.
                            if (Build.VERSION.SDK_INT > 24) {
                                activity.startActivity(tipIntent);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Build.VERSION.SDK_INT <= 24) {
                                        Intent		intent = new Intent(activity,TipActivity.class);
                                        intent.putExtra("name",appName);
                                        activity.startActivity(intent);
                                    }
                                    permissionDialog.setDownloadText("设置好了");
                                }
                            }, 1200);
                            // The listener is swapped immediately, not after the delay, so a
                            // second confirm runs the check even before the button is relabelled.
                            permissionDialog.setListener(new TipDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (!AppHelper.hasUsageAccess(activity)) {
                                        ToastHelper.show(activity,"还没有设置好哦");
                                    }

                                    permissionDialog.dismiss();

                                }
                            });
                        }
                    }
                });
        permissionDialog.showPermissionTip(appName, iconUrl);
        // Dismissal from any cause, including the dismiss call in the second listener, ends this
        // activity.
        permissionDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PermissionActivity.this.finish();
            }
        });

    }
}
