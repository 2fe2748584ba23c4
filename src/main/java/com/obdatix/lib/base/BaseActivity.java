/*
 * Base screen that, on creation, logs, registers the fragment tracking callbacks, inflates the
 * subclass layout and calls initView, in that order. It also owns a lazily built loading dialog
 * and permission helper, and after a long enough pause calls pageResumeNeedRefresh on resume.
 */
package com.obdatix.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obdatix.lib.QtsFragmentLifecycleCallBacks;
import com.obdatix.lib.base.mvp.AbsMonitorActivity;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.loglib.LogUtils;

public abstract class BaseActivity extends AbsMonitorActivity {

    private PermissionHelper permissionHelper;
    private LoadingDialog loadingDialog;
    private Long lastPauseTime = 0L;
    /**
     * Pause length in milliseconds after which a resume calls pageResumeNeedRefresh: 10 × 60 ×
     * 1000 = 600000.
     */
    private Long refreshIntervalMillis = 10 * 60 * 1000L;   // 默认10分钟


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getName());
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new QtsFragmentLifecycleCallBacks(), false);
        // Subclasses that override setContentView, such as BaseBackActivity, bind their views
        // here, so those views are ready when initView runs.
        setContentView(getLayoutId());
        initView();
    }

    /**
     * 页面布局资源id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    @Override
    protected void onResume() {
        LogUtils.i(getClass().getName());
        // lastPauseTime starts at 0, so the first resume never refreshes. Paused at t and resumed
        // at t + 660000 ms, the gap exceeds 600000 and the refresh runs; a gap of exactly 600000
        // does not. The hook runs before super.onResume.
        if (lastPauseTime > 0
                && System.currentTimeMillis() - lastPauseTime > refreshIntervalMillis) {
            pageResumeNeedRefresh();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(getClass().getName());
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        LogUtils.i(getClass().getName());
    }

    /**
     * 手动触发申请权限
     *
     * @param permissions
     * @param callback
     */
    public void requestRunPermission(String[] permissions , PermissionCallback callback){
        if (permissionHelper == null){
            permissionHelper = new PermissionHelper();
        }
        // The helper keeps only the latest callback, so a second request made before the first is
        // answered replaces it.
        permissionHelper.requestRunPermisssion(this, permissions,callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Results are passed on only after requestRunPermission has created the helper; before
        // that they are ignored here.
        if (permissionHelper != null) {
            permissionHelper.dealPermissionResult(requestCode,permissions,grantResults);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().build(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingDialog(String text) {
        // The dialog is built once and then reused. Text reaches the builder only when no dialog
        // exists yet, so a later call with different text keeps showing the first dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder()
                    .setLoadingMsg(text)
                    .build(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Once the activity is finishing or destroyed nothing is dismissed here; onDestroy
        // dismisses a dialog that is still showing.
        if (!isDestroyed() && !isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * loading狂是否显示
     * @return boolean
     */
    public boolean isShowLoading(){
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /* 从后台回到前台时，如果距离上次暂停已经超过了设置的时间间隔，页面需要刷新 */
    public void pageResumeNeedRefresh() {
    }

}
