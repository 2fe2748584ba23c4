/*
 * Runs the app's startup screen: it waits for a stored privacy consent, asks for runtime
 * permissions, then either opens the login or custom-job flow for users who have not seen the
 * leading page, or shows a splash ad before moving to the main screen. Control passes from
 * onCreate, onResume, the privacy popup and the permission callback into
 * checkPermissionsAndProceed or goToNextPage, which chooses the branch. The ad, timer and
 * presenter paths to the main screen all send a handler message, and handleMessage runs
 * jumpAndFinish at most once, guarded by startupHandled. Flags such as permissionGranted,
 * activityResultReceived and finishCalled are shared between lifecycle callbacks and delayed
 * runnables so each step fires once.
 */
package com.obdatix.customer;

import com.obdatix.init.RootInitManager;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.common.control.AbTestManager;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.customer.contract.CustomerContract;
import com.obdatix.customer.presenter.CustomerPresenter;
import com.obdatix.customer.entity.AdvStatusResp;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.login.navigation.LoginRouter;
import com.obdatix.customer.login.navigation.OneClickLoginUtil;
import com.obdatix.customer.login.providerimpl.LoginSuccessEvent;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.base.ScreenConfig;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.untils.SplashAdManager;
import com.obdatix.view.PermissionDenyPopup;
import com.obdatix.view.PrivacyPopup;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qtracker.QTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Registered under the router path "/main/loading". The class serves as the presenter's view and,
 * through Consumer, as an event bus subscriber whose accept method receives values once
 * goToNextPage registers it.
 */
@Route(path = "/main/loading")
public class LoadingActivity extends AbsActivity<CustomerContract.Presenter> implements CustomerContract.CustomerView, Consumer {
    private static final String TAG = LoadingActivity.class.getSimpleName();
    /**
     * Static, so it outlives this instance; a delayed post resets it 2000 ms after the first press.
     */
    private static boolean backPressedOnce = false;
    private PermissionDenyPopup permissionDialog;
    private Context context;
    private PrivacyPopup privacyPopup;
    /**
     * Every message it delivers ends in handleMessage(), whatever its what value, so 100 is only a
     * convention shared by toMain, the splash callbacks, delayGoToMain and the hidden-ad timer.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * Set by onActivityResult. Once it is true, checkPermissionsAndProceed no longer starts
     * goToNextPage, so returning from another screen cannot restart the startup flow.
     */
    private boolean activityResultReceived = false;
    private boolean finishPending = false;
    private ViewGroup rootView;
    private JumpEntity jumpEntity;
    private AdvStatusResp advStatus;
    private View preLoadingView;
    private ViewGroup splashContainer;
    private FrameLayout logoView;
    /**
     * Cleared by initView for a browsable deep link. jumpAndFinish then finishes this screen
     * without starting the main screen.
     */
    private boolean jumpEnabled = true;
    /**
     * Compared in onActivityResult; a result with this code reopens login instead of going to the
     * main screen.
     */
    private int loginRequestCode = 10086;
    private CompositeDisposable disposable;
    /**
     * Set once the basic permissions are found granted and the flow continues; until then, every
     * onResume checks again.
     */
    private boolean permissionGranted = false;
    /**
     * Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are needed to continue (see
     * hasBasicPermissions). Location and call permission are requested too, but denying only those
     * does not block startup.
     */
    public final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
    };
    /**
     * Set by finish(). startLoginFlow's delayed step checks it so it does not navigate after the
     * activity has started finishing.
     */
    private boolean finishCalled = false;
    /**
     * Suppresses the custom-job screen for the rest of the day on which the last popup date was
     * stored.
     */
    private boolean popupShownToday;
    /**
     * Loaded from SPUtil in onCreate. needsCustomJob reads this cached copy, while
     * navigateByJobStatus reads storage again.
     */
    private CustomJobResp customJobInfo;

    /**
     * Set only by the refusal dialog's exit button, so that the dialog's dismiss listener knows
     * not to reshow the privacy popup.
     */
    private boolean privacyRefused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //拉取版本控制与接口签名开关配置
        initACM();
        disposable = new CompositeDisposable();
        privacyPopup = new PrivacyPopup(this);
        customJobInfo = SPUtil.getCustomJobInfo(this);

        super.onCreate(savedInstanceState);
        QTracker.getInstance().postDataEveryDay();
        //已同意隐私协议则直接申请权限，否则在主线程空闲时弹出隐私弹窗

        if (SPUtil.getPrivacy(this)) {
            requestRequiredPermissions();
        } else {
            // Defers the popup until the main queue is idle, when rootView from initView can
            // anchor it. Returning false unregisters the idle handler, so it runs only once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    showPrivacyPopup(rootView);
                    return false;
                }
            });
        }

        //获取登录相关开关并预加载一键登录
        LoginHelper.getNewSwitchTag(getApplicationContext());
        LoginHelper.getAbTest(getApplicationContext());
        OneClickLoginUtil.getInstance().preOneClickLoading(getApplication());

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = sdf.format(date);
        // A null stored value counts as not shown today. Example: if the stored string equals
        // today's yyyy-MM-dd string, popupShownToday is true and needsCustomJob returns false.
        String todayValue = SPUtil.getCustomShowValue(LoadingActivity.this, "lastPopupDate", null);
        popupShownToday = todayValue != null && todayValue.equals(formatDate);
    }

    @Override
    public void showCount(String num) {
    }

    @Override
    public void showAd(JumpEntity jumpEntity) {
        this.jumpEntity = jumpEntity;
    }

    @Override
    public void showAdStatus(AdvStatusResp advStatusResp) {
        this.advStatus = advStatusResp;
    }

    @Override
    public void toMain() {
        // Goes through the handler rather than navigating directly, so the once-only guard in
        // handleMessage also covers the presenter's request.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void setupCustomJobInfo(CustomJobResp customJobResp) {
        // Copies sex, birthday and profession only when the local copy reports isNull. An existing
        // local value is never overwritten, and a null response is ignored.
        if (customJobResp != null && customJobInfo.isNull()) {
            customJobInfo.setSex(customJobResp.getSex());
            customJobInfo.setBirthday(customJobResp.getBirthday());
            customJobInfo.setProfession(customJobResp.getProfession());
            SPUtil.setCustomJobInfo(this, customJobInfo);
        }
    }

    private void requestRequiredPermissions() {
        // Runtime requests exist only from API 23. If nothing is missing, no request is made and
        // onRequestPermissionsResult is not called, so the checks in onResume or the privacy
        // accept path must carry the flow forward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> per = findMissingPermissions(requiredPermissions);
            if (!ListUtils.isEmpty(per)) {
                ActivityCompat.requestPermissions(this, per.toArray(new String[per.size()]), 109);
            }
        }
    }

    /**
     * Sorts each required permission not yet granted into one of two lists: those for which the
     * system says a rationale should be shown, and the rest, which includes permissions denied
     * with "don't ask again". Null or empty input adds nothing, and a null list simply drops its
     * entries. It uses the context field, so it relies on initView having run.
     */
    private void collectDeniedPermissions(List<String> shouldRationales, List<String> noRationales, String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        for (String per : permissions) {
            int selfPermission = ContextCompat.checkSelfPermission(context, per);
            // A permission counts as granted if either ContextCompat or PermissionChecker reports
            // it granted.
            if (selfPermission == PackageManager.PERMISSION_GRANTED || hasSelfPermission(this, per) || hasSelfPermission(this, per)) {
                continue;
            }
            // 是否提醒用户申请此权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                if (shouldRationales != null) {
                    // 需请求此权限
                    shouldRationales.add(per);
                }
            } else {
                // 无需展示申请理由的权限
                if (noRationales != null) {
                    noRationales.add(per);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        //监听所有的keycode
        //判断keycode值
        switch (keyCode) {
            //监听返回键
            case KeyEvent.KEYCODE_BACK:
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    //如果正在权限弹窗，按钮返回键不做处理
                } else if (hasBasicPermissions()) {
                    //如果拥有必要权限，后台会去跳转，所以按钮返回键不做处理
                } else {
                    exitOnBackPress();
                }
                isDown = true;

                break;
        }

        return isDown;
    }

    @Override
    protected void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (privacyPopup != null && privacyPopup.isShowing()) {
            privacyPopup.dismiss();
        }

        if (presenter != null) {
            presenter.destroy();
        }
        // Drops every pending message and runnable, including the delayed login, splash ad and
        // finish steps, so none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Uses the same TAG as the registration in goToNextPage, and is called whether or not that
        // registration happened.
        EventBusProvider.getEventBus().unregister(this, TAG);
    }

    @Override
    protected int getLayoutId() {
        return com.relieved.customer.R.layout.loading_activity;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏，使用透明的windowbackground也可以实现透明状态栏
        StatusBarUtil.setImmersedMode(this, true);

        int screenWidth = DensityUtil.getScreenWidth(this);
        // Only positive measurements overwrite the shared ScreenConfig values; a zero or negative
        // result leaves the earlier values in place.
        if (screenWidth > 0) {
            ScreenConfig.screenWidth = DensityUtil.getScreenWidth(this);
        }
        int screenHeight = DensityUtil.getScreenHeight(this);
        if (screenHeight > 0) {
            ScreenConfig.screenHeight = DensityUtil.getScreenHeight(this);
        }
        // A browsable VIEW intent whose data URI contains "perfectWorkDetail" disables the
        // main-screen jump, but the activity still finishes through jumpAndFinish.
        if (getIntent().getAction() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())
                && getIntent().getCategories() != null && getIntent().getCategories().contains(Intent.CATEGORY_BROWSABLE)
                && getIntent().getData() != null && getIntent().getData().toString().contains("perfectWorkDetail")) {
            jumpEnabled = false;
        }

        //创建Presenter
        new CustomerPresenter(this);
        // context and rootView are first set here; hasBasicPermissions, collectDeniedPermissions
        // and the popups depend on them.
        context = this;
        rootView = (ViewGroup) findViewById(com.obdatix.point.R.id.rootView);
        preLoadingView = findViewById(com.relieved.customer.R.id.pre_loading);
        splashContainer = findViewById(com.relieved.customer.R.id.splashContainer);
        logoView = findViewById(com.relieved.customer.R.id.fl_logo);

    }

    /**
     * 连续按两次返回键退出程序
     */
    private void exitOnBackPress() {
        // Example: the first press shows the toast, and a second press 1.5 s later calls finish.
        // After 2 s the flag resets, so the next press shows the toast again. Because the flag is
        // static, a press in a new instance within that window exits at once.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.showCustomizeToast(this, "再按一次退出程序");
            // Each first press posts a delayed reset of the flag on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
        } else {
            finish();
        }
    }

    /**
     * Only these two permissions gate the flow; location and call permission are not checked here.
     */
    private boolean hasBasicPermissions() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing proceeds from onResume until privacy is accepted. After that, each resume
        // retries until permissionGranted is set, which covers returning from system settings and
        // the case where no request was needed.
        if (SPUtil.getPrivacy(this)) {
            if (!permissionGranted) {
                checkPermissionsAndProceed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 109 matches the request code used in requestRequiredPermissions.
            case 109://如果权限找不到回来找权限代码在这里找
                if (hasBasicPermissions()) {
                    // RootInitManager runs on every successful result, but goToNextPage runs only
                    // on the first, because permissionGranted is set before calling it.
                    RootInitManager.initOnPermissionGranted(getApplication());
                    if (!permissionGranted) {
                        permissionGranted = true;
                        goToNextPage();
                    }
                } else {
                    List<String> shouldRationales = new ArrayList<>();
                    List<String> noRationales = new ArrayList<>();
                    // Scans all required permissions in requiredPermissions order, not only those
                    // in this result.
                    collectDeniedPermissions(shouldRationales, noRationales, requiredPermissions);
                    // Permissions without a rationale take precedence, and the first one's rank
                    // tags the popup. Example: phone state is granted and storage is denied with
                    // "don't ask again", so noRationales starts with storage and the rank is 2.
                    if (!ListUtils.isEmpty(noRationales)) {//比如电话权限，还有文件读取写入权限
                        if (permissionDialog == null) {
                            permissionDialog = new PermissionDenyPopup(this);
                        }
                        permissionDialog.setTrackThird(getPermissionRank(noRationales.get(0)));
                        // Showing is posted to rootView and rechecked inside the runnable, so the
                        // popup never appears on a finishing or destroyed activity, or twice.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed() && !isFinishing() && !permissionDialog.isShowing()) {
                                    permissionDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                                }
                            }
                        });
                    } else if (!ListUtils.isEmpty(shouldRationales)) {
                        if (permissionDialog == null) {
                            permissionDialog = new PermissionDenyPopup(this);
                        }
                        permissionDialog.setTrackThird(getPermissionRank(shouldRationales.get(0)));
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed() && !isFinishing() && !permissionDialog.isShowing()) {
                                    permissionDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                                }
                            }
                        });
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finishCalled is set after super.finish(), so any later check sees true once finish has
        // been requested through this method.
        finishCalled = true;
    }

    private void finishDelayed() {
        if (handler != null) {
            // Finishes 200 ms later on the handler; clearing its queue in onDestroy cancels this.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    private void goToNextPage() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // The "isShowedLeading" flag in the "LeadingActivity" preferences picks the path. When it
        // is unset, the user goes to login or custom job; when it is set, the flow goes to the ad
        // and then the main screen.
        if (!getSharedPreferences("LeadingActivity", MODE_PRIVATE).getBoolean("isShowedLeading", false)) {//引导页面
            // Registering lets accept receive LoginSuccessEvent, so this screen closes when login
            // completes.
            EventBusProvider.getEventBus().register(this, TAG);
            startLoginFlow();
        } else {
            if (SwitchCheck.isHiddenAd(context, 28)) {
                //隐藏开屏广告时延迟后直接进入主页面
                handler.sendEmptyMessageDelayed(100, 1500);
            } else {
                //获取推广信息
                presenter.performPromotionInfo();
                // advStatus may still be null here; loadSplashAd still loads the ad in that case.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //根据广告状态加载开屏广告
                        loadSplashAd();
                    }
                }, 1500);
            }
            //保存第三方设备信息
            ApiSignUtil.saveThreeDeviceInfo(this);
        }
    }

    private void startLoginFlow() {
        // After 2000 ms, unless finish has been called, opens login or the custom-job screen.
        // waitingForLogin stays true when login opens, leaving this screen alive until accept sees
        // LoginSuccessEvent. When navigateByJobStatus opens the custom-job screen it returns
        // false, and this screen finishes 200 ms later.
        handler.postDelayed(() -> {
            if (!finishCalled) {
                boolean waitingForLogin = true;
                // needsCustomJob uses the cached job info, but navigateByJobStatus re-reads
                // storage, so info completed since onCreate leads to login instead.
                if (needsCustomJob()) {
                    waitingForLogin = navigateByJobStatus(true, null);
                } else {
                    LoginRouter.toLogin(LoadingActivity.this, null);
                }
                if (!waitingForLogin) {
                    finishDelayed();
                }
            }
        }, 2000);
    }

    private void jumpAndFinish() {
        // Finishes even when jumpEnabled is false, so a deep-link launch just closes this screen.
        if (jumpEnabled) {
            startMainActivity();
        }
        finishDelayed();
    }

    private void startMainActivity() {
        // The intent's extras are forwarded to whichever screen opens.
        if (getIntent().getExtras() != null) {
            if (needsCustomJob()) {
                navigateByJobStatus(false, getIntent().getExtras());
            } else {
                ActivityHelper.startActivity(context, MainFragmentActivity.class, getIntent().getExtras());
            }
        } else {
            if (needsCustomJob()) {
                navigateByJobStatus(false, null);
            } else {
                ActivityHelper.startActivity(context, MainFragmentActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultReceived = true;
        // Any other request code goes to the main screen through jumpAndFinish directly, which
        // bypasses handleMessage's once-only guard.
        if (requestCode == loginRequestCode) {
            LoginRouter.toLogin(this, null);
            finishDelayed();
        } else {
            jumpAndFinish();
        }
    }

    @Override
    public void accept(Object value) throws Exception {
        if (value instanceof LoginSuccessEvent) {   // 登录完成
            finish();
        }
    }

    /**
     * Holds the activity through a WeakReference so that queued delayed messages do not keep a
     * destroyed activity reachable. If the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<LoadingActivity> activityRef;

        public ActivityHandler(LoadingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage();
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Ensures only the first of the several message sources navigates; later messages are ignored.
     */
    private boolean startupHandled;

    /**
     * ActivityHandler ignores the return value.
     */
    public boolean handleMessage() {
        if (!startupHandled) {//只处理第一次跳转消息
            startupHandled = true;
            jumpAndFinish();
        }
        return false;
    }

    // 返回没有获取的权限
    private List<String> findMissingPermissions(String... permissions) {
        ArrayList<String> missingPermissions = new ArrayList<String>();
        for (String perm : permissions) {
            try {
                if (!hasSelfPermission(this, perm)) {
                    missingPermissions.add(perm);
                }
            } catch (SecurityException e) {
                // A SecurityException from the check counts as missing, so that permission is
                // requested.
                missingPermissions.add(perm);
            }
        }
        return missingPermissions;
    }

    public boolean hasSelfPermission(Context context, String permission) {
        boolean result = false;
        try {
            // Returns true only for an exact PERMISSION_GRANTED; any other result, or any
            // RuntimeException, yields false.
            int hasPermission = PermissionChecker.checkSelfPermission(context, permission);
            if (hasPermission == PermissionChecker.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (RuntimeException e) {
            result = false;
        }
        return result;
    }

    private void showPrivacyPopup(View view) {
        // Creates a new popup on each call, replacing the instance made in onCreate. The listeners
        // below read the field, so they act on this new instance.
        privacyPopup = new PrivacyPopup(this);
        privacyPopup.showAtLocation(view, Gravity.TOP, 0, 0);
        // Declining closes the popup and opens a confirm dialog. Choosing exit finishes the
        // activity, while any other dismissal reshows the privacy popup at the same anchor.
        privacyPopup.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (privacyPopup != null && privacyPopup.isShowing()) {
                    privacyPopup.dismiss();
                }

                new QtsDialog.Builder(v.getContext())
                        .withContent("您需要同意《"
                                + v.getContext().getString(com.obdatix.point.R.string.qts_protocol_tips) + "》,\n" +
                                "才能继续使用我们的服务器。")
                        .withNegative("退出应用")
                        .withNegativeBackground(com.relieved.customer.R.drawable.window_privacy_negative)
                        .withOnNegativeClickListener(new QtsDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                                // Set before finish so that the dialog's dismiss listener does not
                                // reopen the popup.
                                privacyRefused = true;
                                finish();
                            }
                        }).withNegativeColorInt(ContextCompat.getColor(v.getContext(), com.obdatix.point.R.color.c_222222))
                        .withPositive("去同意")
                        .withPositiveColorInt(ContextCompat.getColor(v.getContext(), com.obdatix.point.R.color.c_222222))
                        .withPositiveBackground(com.relieved.customer.R.drawable.window_privacy_positive_bg)
                        .withDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!privacyRefused && privacyPopup != null) {
                                    privacyPopup.showAtLocation(view, Gravity.TOP, 0, 0);
                                }
                            }
                        }).show();
            }
        });

        privacyPopup.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Consent is saved first, so later onResume calls run the permission check.
                SPUtil.setPrivacy(v.getContext(), true);
                privacyPopup.dismiss();
                requestRequiredPermissions();
                // Called right after the request so that, when no permission is missing or the
                // device is below API 23, the flow continues without waiting for a permission
                // result.
                checkPermissionsAndProceed();
            }
        });
    }

    private void checkPermissionsAndProceed() {
        // Proceeds only when basic permissions are held, no activity result has arrived, no finish
        // is pending and the flow has not already started. permissionGranted is set before
        // goToNextPage so that a later onResume cannot start it twice.
        if (hasBasicPermissions() && !activityResultReceived && !finishPending && !permissionGranted) {
            permissionGranted = true;
            goToNextPage();
        }
        if (finishPending) {
            // A pending finish is consumed here: the flag is cleared and the activity finishes.
            finishPending = !finishPending;
            finish();
        }
    }

    private void loadSplashAd() {
        //根据广告状态加载开屏广告
        if (advStatus != null) {
            if (advStatus.isShow()) {
                //加载开屏广告
                new SplashAdManager(TTAdManagerHolder.get().createAdNative(this)).loadSplashAd(LoadingActivity.this, splashContainer, new SplashAdManager.SplashAdCallback() {
                    @Override
                    public void goToMainActivity() {
                        // Every ad exit, finished or failed, ends in a handler message, so
                        // handleMessage's guard decides the single navigation.
                        handler.sendEmptyMessage(100);
                    }

                    @Override
                    public void onShow() {
                        // Swaps the placeholder view for the logo while the ad is visible.
                        preLoadingView.setVisibility(View.INVISIBLE);
                        logoView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void loadError() {
                        // A load failure waits another 1500 ms before going to the main screen.
                        delayGoToMain();
                    }

                });
            } else {
                //直接跳到主页面
                handler.sendEmptyMessage(100);
            }
        } else {
            //未获取到广告状态时也加载开屏广告
            new SplashAdManager(TTAdManagerHolder.get().createAdNative(this)).loadSplashAd(LoadingActivity.this, splashContainer, new SplashAdManager.SplashAdCallback() {
                @Override
                public void goToMainActivity() {
                    handler.sendEmptyMessage(100);
                }

                @Override
                public void onShow() {
                    preLoadingView.setVisibility(View.INVISIBLE);
                    logoView.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadError() {
                    delayGoToMain();
                }
            });
        }
    }

    private void delayGoToMain() {
        //延迟后跳到主页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);
            }
        }, 1500);
    }

    /**
     * Maps a permission to the tracking value passed to the popup: phone state 3, storage 2,
     * location 1, and anything else, such as call phone, 4.
     */
    private int getPermissionRank(String permission) {
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return 3;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return 2;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            return 1;
        }
        return 4;
    }

    /**
     * 拉取版本控制与接口签名开关配置。
     */
    public void initACM() {
        //获取版本控制参数
        ConfigCenter.getVersionControl(getApplication());
        //获取接口签名开关
        ConfigCenter.getApiSignSwitch(getApplication());
    }

    private boolean needsCustomJob() {
        // True only when no popup was shown today, the cached job info is incomplete and the A/B
        // test enables the custom-job screen; any false condition skips that screen.
        return !popupShownToday && !customJobInfo.isComplete() && AbTestManager.isShowCustomJob(this);
    }

    /**
     * Returns true only for complete stored job info with needLogin, the one case that opens login
     * and leaves this screen waiting; every other case returns false. Example: incomplete info
     * with needLogin opens "/job/custom_job" with login=true and returns false, so startLoginFlow
     * finishes this screen.
     */
    private boolean navigateByJobStatus(boolean needLogin, Bundle extras) {
        if (SPUtil.getCustomJobInfo(this).isComplete()) {
            if (needLogin) {
                LoginRouter.toLogin(LoadingActivity.this, extras);
            } else {
                if (extras != null) {
                    RouteBuilder.newInstance("/main/mainfragment").withBundle(extras).navigation(this);
                } else {
                    RouteBuilder.newInstance("/main/mainfragment").navigation(this);
                }
                return false;
            }
        } else {
            if (needLogin) {
                RouteBuilder.newInstance("/job/custom_job").withBoolean("login", true).navigation(this);
                return false;
            } else {
                if (extras != null) {
                    // Passes the intent's extras, which is what startMainActivity supplies as
                    // extras.
                    RouteBuilder.newInstance("/job/custom_job").withBundle(getIntent().getExtras()).navigation(this);
                } else {
                    RouteBuilder.newInstance("/job/custom_job").navigation(this);
                }
                return false;
            }
        }
        return true;
    }
}
