package com.drabevia.sdk.mdsdk.shouguan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.drabevia.sdk.mdsdk.PermissionActivity;
import com.drabevia.sdk.mdsdk.download.AppHelper;

public class PermissionChecker2{

    private Activity activity;
    private String tip = "请先卸载本地应用再下载";

    public PermissionChecker2(Activity context) {
        activity = context;
    }


    public void checkPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(AppHelper.isPermissionRequired(activity) && !AppHelper.hasPermission(activity)){
                activity.startActivity(new Intent(activity, PermissionActivity.class));
            }
        }
    }

}
