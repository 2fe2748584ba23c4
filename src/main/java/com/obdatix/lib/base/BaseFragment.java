/*
 * Base fragment that measures page drawing, owns a loading dialog and permission helper, and
 * tracks whether it is really visible to the user. Visibility combines three signals: the resumed
 * flag, isVisible and the user-visible hint. Each resume, pause and hint change recomputes it and
 * reports only changes, through onVisibilityChanged and a refresh check.
 */
package com.obdatix.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obdatix.lib.QtsFragmentLifecycleCallBacks;
import com.obdatix.lib.base.mvp.RxLifecycleFragment;
import com.obdatix.lib.base.performance.FragmentDrawMonitor;
import com.obdatix.lib.base.performance.PageSpeedMeter;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.loglib.LogUtils;

public abstract class BaseFragment extends RxLifecycleFragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    private PermissionHelper permissionHelper;
    protected PageSpeedMeter pageSpeedMeter;
    private FragmentDrawMonitor drawListener;
    protected LoadingDialog loadingDialog;
    private Long lastPauseTime = 0L;
    /**
     * Hidden time in milliseconds after which becoming visible again calls pageResumeNeedRefresh:
     * 600000, ten minutes.
     */
    private Long refreshIntervalMillis = 10 * 60 * 1000L;   // 默认10分钟
    protected boolean resumed = false;
    private boolean visibleState = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    //<!--基础LoadingDialog代码-->
    protected void showLoadingDialog() {
        // With no context the call returns without showing anything, and the dialog stays null for
        // a later try.
        if (loadingDialog == null) {
            if (getContext() == null) {
                return;
            }
            loadingDialog = new LoadingDialog.Builder().build(getContext());
        }
        // show is called even when the dialog is already showing; LoadingDialog.show restarts its
        // spin animation.
        loadingDialog.show();
    }

    protected void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            if (getContext() == null) {
                return;
            }
            loadingDialog = new LoadingDialog.Builder()
                    .setLoadingMsg(text)
                    .build(getContext());
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the instance means the next show builds a fresh dialog, so new text takes
            // effect.
            loadingDialog = null;
        }
    }

    protected boolean isLoadingShowing(){
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 手动触发申请权限
     *
     * @param permissions
     * @param callback
     */
    public void requestRunPermisssion(String[] permissions , PermissionCallback callback){
        if (permissionHelper == null){
            // Built with the fragment so the request goes through Fragment.requestPermissions and
            // the result returns to this fragment's onRequestPermissionsResult.
            permissionHelper = new PermissionHelper(this);
        }
        // The activity is used only to check which permissions are already granted.
        permissionHelper.requestRunPermisssion(getActivity(), permissions,callback);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (permissionHelper != null) {
            permissionHelper.dealPermissionResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint change is forwarded to the tracking callbacks and re-evaluates visibleState.
        QtsFragmentLifecycleCallBacks.setUserVisibleHint(getFragmentManager(), this, isVisibleToUser);
        updateVisibleState(resumed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getName());
        pageSpeedMeter = PageSpeedMeter.createPageSpeedMeterTask(this);
        drawListener = new FragmentDrawMonitor();
        // The first step is recorded under the label onAttach, then the draw monitor is bound to
        // this meter.
        pageSpeedMeter.recordStep("onAttach");
        drawListener.fragmentDrawListener(pageSpeedMeter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // The draw monitor is given the root view once it exists; fragments without a view
            // skip this.
            drawListener.fragmentActivityCreated(getView());
        }
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            drawListener.fragmentDestroy(getView());
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(getClass().getName());
        if (getView() != null) {
            drawListener.fragmentDestroy(getView());
        }
    }

    /**
     * True only when the host activity exists, the fragment is added and not detached, and the
     * activity is neither destroyed nor finishing.
     */
    public boolean isAddAndAttachSafe() {
        if (getActivity() != null
                && isAdded() && !isDetached()
                && !(getActivity().isDestroyed() || getActivity().isFinishing())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed first lets updateVisibleState report the fragment as hidden, which
        // stamps lastPauseTime if it was visible; the line after stamps it again.
        setResumed(false);
        lastPauseTime = System.currentTimeMillis();
    }


    @Override
    public void onResume() {
        super.onResume();
        setResumed(true);
    }

    /* 从后台回到前台时，如果距离上次暂停已经超过了设置的时间间隔，页面需要刷新 */
    public void pageResumeNeedRefresh() {
    }

    protected void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateVisibleState(resumed);
    }

    /**
     * 获取Fragment是否可见状态，如果要在可见时做某些事情，请重写 onVisibilityChanged 方法。
     * 警告：这里必须区分应用最小化（onPause）状态
     * @return
     */
    protected boolean isUserVisible() {
        // Example: a resumed fragment in a pager whose hint is false is not user-visible; after
        // setUserVisibleHint(true) the state flips and onVisibilityChanged(true) fires.
        boolean userVisibleHint = getUserVisibleHint();
        boolean isVisible = super.isVisible();
        // Fragment当前是否可见
        return resumed && isVisible && userVisibleHint;
    }

    private void updateVisibleState(boolean resumed) {
        // Re-evaluated on every resume, pause and hint change; only a change of the combined
        // state is reported.
        boolean newState = isUserVisible();
        if (newState != visibleState) {
            visibleState = newState;
            recordVisibleTime(visibleState);
            onVisibilityChanged(visibleState);
        }
    }

    private void recordVisibleTime(Boolean isVisible) {
        // On becoming visible, a hidden spell longer than 600000 ms triggers
        // pageResumeNeedRefresh. lastPauseTime starts at 0, so the first appearance never does.
        if (isVisible) {
            if (lastPauseTime > 0
                    && System.currentTimeMillis() - lastPauseTime > refreshIntervalMillis) {
                pageResumeNeedRefresh();
            }
        } else {
            lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * 此 Fragment 可见性发生变化
     *
     */
    protected void onVisibilityChanged(boolean visible) {

    }
}
