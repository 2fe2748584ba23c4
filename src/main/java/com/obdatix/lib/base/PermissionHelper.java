/*
 * Requests Android runtime permissions and reports the outcome to one callback: onGranted when
 * everything is granted, and onDenied with the refused names otherwise. A request is answered
 * synchronously when nothing is ungranted. Otherwise the host must pass its
 * onRequestPermissionsResult call to dealPermissionResult, as BaseActivity and BaseFragment do.
 */
package com.obdatix.lib.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obdatix.lib.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * One fixed code serves every request; dealPermissionResult ignores results with any other
     * code.
     */
    private static final int REQUEST_CODE = 255;
    private PermissionCallback callback;
    private Fragment fragment;

    public PermissionHelper() {
    }

    /**
     * Requests through the fragment, so that its host hands the result back to the fragment.
     */
    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 申请权限，异步申请结果
     * @param activity
     * @param permissions
     * @param callback
     */
    public void requestRunPermisssion(Activity activity, String[] permissions, PermissionCallback callback) {
        // Each request replaces the stored callback, so only the latest caller hears the next
        // result.
        this.callback = callback;
        List<String> permissionList = new ArrayList<>();
        //遍历每一个权限
        for (String permission : permissions) {
            //权限没有被授权
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                //添加没有授予的权限
                permissionList.add(permission);
            }
        }

        //申请授权
        if (!permissionList.isEmpty()) {
            String[] requested = permissionList.toArray(new String[permissionList.size()]);
            if (fragment != null) {
                fragment.requestPermissions(requested, REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(activity, requested, REQUEST_CODE);
            }
        } else {
            // An empty array, or one whose permissions are all already granted, calls onGranted at
            // once without any system dialog.
            this.callback.onGranted();
        }
    }


    /**
     * 处理请求权限的响应
     *
     * @param requestCode  请求码
     * @param permissions 权限
     * @param grantResults 结果
     */
    public void dealPermissionResult(int requestCode,
                                     @NonNull String[] permissions,
                                     @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // An empty result array calls neither callback method; otherwise results are
                // paired with permissions by index.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                    if (deniedPermissions.isEmpty()) { //都授权成功了
                        if (callback != null) {
                            callback.onGranted();
                        }
                    } else {    //有授权失败的
                        if (callback != null) {
                            callback.onDenied(deniedPermissions);
                        }
                    }
                }
                break;
        }
    }
}
