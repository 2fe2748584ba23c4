package com.obdatix.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.galrarel.customer.featured.ui.FeaturedFragment;
import com.galrarel.customer.signin.event.SignInStateEvent;
import com.galrarel.customer.signin.ui.ADSignTaskFragment;
import com.drabevia.sdk.mdsdk.MdAdManager;
import com.obdatix.init2.TTAdInit;
import com.obdatix.api.AdTaskApi;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.component.MainFragmentTabHost;
import com.obdatix.common.constants.AppConstants;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.Progress;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.event.BooleanEvent;
import com.obdatix.common.event.DataEvent;
import com.obdatix.common.event.RefreshEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.patch.PatchManager;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.QtsNotification;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.push.PushNotifier;
import com.obdatix.common.util.switchEnv.ShakeUtils;
import com.obdatix.common.util.switchEnv.SwitchEnvDialog;
import com.obdatix.common.util.LocationHelper;
import com.obdatix.customer.jobs.job.callback.PhoneActionListener;
import com.obdatix.customer.jobs.job.contract.TabChangeListener;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;
import com.obdatix.customer.jobs.job.ui.PartJobListFragment;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.me.ui.MineFragment;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.customer.task.api.ThirdTaskApi;
import com.obdatix.customer.task.entity.CpaUserInfo;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.customer.task.ui.TaskNewNewHomeFragment;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.QtsFragmentLifecycleCallBacks;
import com.obdatix.lib.base.performance.PageSpeedMeter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.untils.AppManager;
import com.obdatix.untils.SignRedPackageDialog;
import com.obdatix.view.DownloadPopupWindow.DownloadProgressListener;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.qtstim.callbacks.BaseIMEventListener;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;
import com.relieved.customer.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
@Route(path = "/main/mainfragment")
public class MainFragmentActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener, PhoneActionListener, Consumer {
    public static final String answerNewTipsKey = "ANSWER_NEW_TIPS";
    private static final String TAB_INDEX_KEY = "tabIndex";
    private static final String INDEX_KEY = "index";
    private static final String SELECTED_KEY = "selectedKey";
    private static final String downloadingTaskText = "正在下载任务app";
    private static final int defaultTabIndex = 0;
    private static final int TAB_COUNT_MIN = 2;
    private static final long EXIT_INTERVAL_MILLIS = 2000L;
    private static int taskTabIndex = 1;
    private static int featuredTabIndex = 2;
    private static int signInTabIndex = 3;
    public static PopCallback popCallback;
    private static Boolean exitHintShown = false;
    /**
     * 我的页面 弹大额红包的标志
     */
    public static String MINE_RED_PACKAGE_DIALOG_TIME_KEY = "MINE_RED_PACKAGE_DIALOG_TIME";
    private static DownloadProgressListener downloadListener;
    private ImageView meImage;
    private ImageView messageImage;
    private int currentTabIndex = 0;
    private int pendingIndex;
    private DailyDataReceiver locationReceiver;
    private SelectTabReceiver selectTabReceiver;
    private JobListReceiver updateHomeTagReceiver;
    private DownloadApp downloadManager;
    private Handler handler;
    private Context context;
    private String phoneNum;
    private String selectedKey;
    private MessageQueue.IdleHandler idleHandler;
    private TextView homepageTitle;
    private TextView taskTitle;
    private TextView featuredTitle;
    private TextView meTitle;
    private TextView messageTitle;
    private CustomJobResp customJobInfo;
    private UnreadCountTextView unreadCountView;
    private View signInEntry;
    private ImageView signInImage;
    private BaseIMEventListener imListener;
    private ConversationManagerKit.MessageUnreadWatcher unreadWatcher;
    private int messageTabIndex = 4;
    private int meTabIndex = 5;

    SwitchEnvDialog switchEnvDialog;
    public MainFragmentTabHost tabHost;
    public RelativeLayout rootLayout;
    BroadcastReceiver loginReceiver;

    private ImageView homepageImage;
    private ImageView taskImage;
    private ImageView featuredImage;
    private ShakeUtils shakeUtils;
    private View placeholderView;
    PageSpeedMeter pageSpeedMeter = PageSpeedMeter.createPageSpeedMeterTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ApiSignUtil.saveThreeDeviceInfo(this);
        pageSpeedMeter.recordStep("create");
        LocationHelper.getInstance(getApplicationContext()).startLocation();
        Beta.checkUpgrade(false, false);
        initStub();
        if (getSupportFragmentManager() != null) {
            try {
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(new QtsFragmentLifecycleCallBacks(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        customJobInfo = SPUtil.getCustomJobInfo(this);
        handleLaunchExtras(getIntent().getExtras());
        setContentView(R.layout.activity_main_fragment);
        getWindow().setBackgroundDrawable(null);
        handler = new Handler(this);
        AppConstants.mainActivityCreated = true;
        AppConstants.isAppStarted = true;
        tabHost = (MainFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        registerBroadcasts();

        unreadCountView = (UnreadCountTextView) findViewById(R.id.tv_message_unread);
        unreadCountView.setVisibility(View.GONE);
        initImAndConversation();

        View homeView = findViewById(R.id.rv_homepage);
        //任务
        View taskView = findViewById(R.id.rv_task);
        View taskFakeView = findViewById(R.id.rv_fake_task);
        //精选
        View featuredView = findViewById(R.id.rv_featured);
        View featuredFakeView = findViewById(R.id.rv_fake_featured);
        //签到
        signInEntry = findViewById(R.id.rv_sign_in);
        View signInFakeEntry = findViewById(R.id.rv_fake_sign_in);
        signInImage = findViewById(R.id.sign_in_image);

        View messageView = findViewById(R.id.rv_message);
        View meView = findViewById(R.id.rv_me);

        Date now = new Date();
        SimpleDateFormat simpleDateFormattxt = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = simpleDateFormattxt.format(now);
        //今天已签到时显示签到奖励图片
        String signInDate = SPUtil.getStringPopupValue(this, "sign_key", null);

        ViewGroup.LayoutParams layoutParams = signInEntry.getLayoutParams();
        if (signInDate != null && signInDate.equals(nowDate)) {
            setSignInMargin(layoutParams, DensityUtil.dp2px(this, 3));
            Glide.with(this).load(com.galrarel.signin.R.drawable.sign_award).into(signInImage);
        } else {
            setSignInMargin(layoutParams, 0);
            Glide.with(this).load(com.galrarel.signin.R.drawable.sign_ad).into(signInImage);
        }
        tabHost.addTab(tabHost.newTabSpec("HOME_TAB").setIndicator("HOME_TAB"),
                AtHomeJobFragment.class, null);

        if (!SwitchCheck.isHiddenTask(context)) {
            tabHost.addTab(tabHost.newTabSpec("TASK_TAB").setIndicator("TASK_TAB"),
                    TaskNewNewHomeFragment.class, null);
            taskView.setVisibility(View.VISIBLE);
            taskFakeView.setVisibility(View.VISIBLE);
            taskTabIndex = 1;
        } else {
            taskView.setVisibility(View.GONE);
            taskFakeView.setVisibility(View.GONE);
            taskTabIndex = 0;
        }

        //精选
        if (!SwitchCheck.isHidden(context, 6)) {
            featuredTabIndex = taskTabIndex + (1);
            tabHost.addTab(tabHost.newTabSpec("FEATURED_TAB").setIndicator("FEATURED_TAB"),
                    FeaturedFragment.class, null);
            featuredFakeView.setVisibility(View.VISIBLE);
            featuredView.setVisibility(View.VISIBLE);
        } else {
            featuredTabIndex = taskTabIndex;
            featuredFakeView.setVisibility(View.GONE);
            featuredView.setVisibility(View.GONE);
        }

        //签到信息流
        if (!SwitchCheck.isHiddenAd(context, 5)) {
            signInTabIndex = featuredTabIndex + (1);
            tabHost.addTab(tabHost.newTabSpec("SIGN_IN_TAB").setIndicator("SIGN_IN_TAB"),
                    ADSignTaskFragment.class, null);
            signInFakeEntry.setVisibility(View.VISIBLE);
            signInEntry.setVisibility(View.VISIBLE);
        } else {
            signInTabIndex = featuredTabIndex;
            signInFakeEntry.setVisibility(View.GONE);
            signInEntry.setVisibility(View.GONE);
        }
        messageTabIndex = signInTabIndex + (1);
        meTabIndex = messageTabIndex + (1);

        tabHost.addTab(tabHost.newTabSpec("MESSAGE_TAB").setIndicator("MESSAGE_TAB"),
                ConversationFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("ME_TAB").setIndicator("ME_TAB"),
                MineFragment.class, null);
        homepageImage = (ImageView) findViewById(R.id.homepage_image);
        taskImage = (ImageView) findViewById(R.id.task_image);
        featuredImage = (ImageView) findViewById(R.id.featured_image);
        meImage = (ImageView) findViewById(R.id.me_image);
        messageImage = (ImageView) findViewById(R.id.message_image);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);

        homepageTitle = (TextView) findViewById(R.id.homepage_title);
        taskTitle = (TextView) findViewById(R.id.task_title);
        featuredTitle = (TextView) findViewById(R.id.featured_title);
        meTitle = (TextView) findViewById(R.id.me_title);
        messageTitle = (TextView) findViewById(R.id.msg_title);

        homeView.setOnClickListener(this);
        taskView.setOnClickListener(this);
        signInEntry.setOnClickListener(this);
        featuredView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        meView.setOnClickListener(this);

        tabHost.setOnTabChangedListener(tabId -> {
            resetTabIcons();
            switch (tabId) {
                case "HOME_TAB":
                    MobclickAgent.onEvent(context, "004");
                    homepageImage.setImageResource(R.drawable.homepage);
                    setTitleBold(homepageTitle, true);
                    break;
                case "TASK_TAB":
                    taskImage.setImageResource(R.drawable.task_icon);
                    setTitleBold(taskTitle, true);
                    break;
                case "FEATURED_TAB":
                    featuredImage.setImageResource(R.drawable.icon_featured_select);
                    setTitleBold(featuredTitle, true);
                    break;
                case "ME_TAB":
                    meImage.setImageResource(R.drawable.me);
                    setTitleBold(meTitle, true);

                    StatisticsUtil.simpleStatisticsAction(context, "P0990001");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refreshNum", true);
                    BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                    //用户点击我的，弹随机大额红包
                    showDailyRedPackage();
                    break;
                case "MESSAGE_TAB":
                    MobclickAgent.onEvent(context, "005");
                    messageImage.setImageResource(R.drawable.hometag_message_selected);
                    setTitleBold(messageTitle, true);
                    break;
            }
        });
        tabHost.setCurrentTab(currentTabIndex);

        if (!LogoutChecker.isLogout(context)) {
            refreshUnreadCount();
        }

        if (!LogoutChecker.isLogout(this)) {
            SPUtil.setBoolPopupValue(context, "isFirstDownload", false);
        }
        checkUpdateConfig();

        idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);

        IntegralTaskHelper.pendingTag = SPUtil.getCuid(this);
        if (!LogoutChecker.isLogout(this) && TextUtils.isEmpty(IntegralTaskHelper.pendingTag)) {
            fetchCpaUserInfo();
        }
        //在登录情况下去同步个人工作信息
        syncCustomJobInfo();
        final String deviceId = ApiSignUtil.getIMEI(this);
        EventBusProvider.getEventBus().register(this, this.getClass().getSimpleName());
        //广告SDK初始化，传入cuid和设备ID
        MdAdManager.getInstance(this).init(this, "YOUR_MDAD_APP_ID", IntegralTaskHelper.pendingTag, "YOUR_MDAD_APP_KEY", deviceId);
        reportAdDiagnose();
        // 非正式环境：摇一摇切换服务器环境
        if (!"PRODUCE".equals(CommonAppInit.env)) {
            shakeUtils = new ShakeUtils(this, () -> {
                if (switchEnvDialog == null) {
                    switchEnvDialog = new SwitchEnvDialog(this);
                }
                if (!switchEnvDialog.isShowing()) {
                    switchEnvDialog.show();
                }
            });
        }
    }

    /**
     * 调整签到入口的下边距
     *
     * @param layoutParams 签到入口的布局参数
     * @param px           下边距
     */
    private void setSignInMargin(ViewGroup.LayoutParams layoutParams, int px) {
        if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
            lp.setMargins(0, 0, 0, px);
            signInEntry.setLayoutParams(lp);
        }
    }

    private void reportAdDiagnose() {
        if (!SPUtil.getAdDiagnose(this)) {
            // 尚未上报
            Map<String, String> params = new HashMap<>();
            params.put("osType", "1");
            params.put("appId", TTAdInit.ttAppId);
            ServiceFactory.create(AdTaskApi.class)
                    .adDiagnose(params)
                    .compose(new DefaultTransformer<>(this))
                    .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                        @Override
                        public void onNext(BaseResponse<String> data) {
                            SPUtil.setAdDiagnose(MainFragmentActivity.this, true);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void initStub() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shakeUtils != null) {
            shakeUtils.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        android.util.Log.d("TAG", "MainFragMentActivity :onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            pageSpeedMeter.recordStep("interactive").report();
        }
        if (firstFocus) {
            firstFocus = false;
        }
    }

    private boolean firstFocus = true;
    private long lastSignDialogTime = 0L;

    @Override
    public void accept(Object o) throws Exception {
        if (o instanceof DataEvent) {
            startAppDownload(((DataEvent) o).key);
        } else if (o instanceof RefreshEvent) {
            loadConversations();
        } else if (o instanceof SignInStateEvent) {
            SignInStateEvent event = (SignInStateEvent) o;
            //调整签到布局
            ViewGroup.LayoutParams layoutParams = signInEntry.getLayoutParams();
            if (event.enabled) {
                setSignInMargin(layoutParams, DensityUtil.dp2px(this, 3));
                Glide.with(this).load(com.galrarel.signin.R.drawable.sign_award).into(signInImage);
            } else {
                setSignInMargin(layoutParams, 0);
                Glide.with(this).load(com.galrarel.signin.R.drawable.sign_ad).into(signInImage);
            }
        } else if (o instanceof BooleanEvent) {
            //需要重新登录时清除用户信息，5秒内只处理一次
            if (lastSignDialogTime <= 0 || System.currentTimeMillis() - lastSignDialogTime >= 5 * 1000) {
                lastSignDialogTime = System.currentTimeMillis();
                LoginHelper.ClearAllUserByOver(this);
                if (((BooleanEvent) o).enabled) {
                    ToastUtils.showShortStr("请重新登录");
                }
                refreshUnreadCount();
            }
        }
    }

    private void startAppDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            downloadManager = DownloadApp.getInstance(context, handler);
            downloadManager.setmContext(context);
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            if (!downloadManager.mNotifyQueue.containsKey(fileName)) {
                String saveFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
                downloadManager.mNotifyNum += 1;
                downloadManager.downloadAppX(url, saveFileName, file, downloadManager.mNotifyNum);
                ToastUtils.showCustomizeToast(context, "开始下载...");
            } else {
                ToastUtils.showCustomizeToast(context, "正在下载中...");
            }
        }
    }

    // 仅计算升级条件，结果未被使用
    private void checkUpdateConfig() {
        boolean periodsInvalid;
        boolean channelInvalid = false;
        boolean versionInvalid = false;
        if (!NetworkUtil.isNetWork(context)) return;
        String channels = ConfigCenter.getValue("updateChannel", "ALL");
        String versions = ConfigCenter.getValue("updateVersionCode", "ALL");
        long maxLaunchCount = 0;
        String count = ConfigCenter.getValue("updateOpenCount", "0");
        try {
            maxLaunchCount = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long launchCount = PatchManager.getOpenCount(context, 0L);
        List channelList = Arrays.asList(channels.split(","));
        List versionList = Arrays.asList(versions.split(","));
        periodsInvalid = launchCount > maxLaunchCount;
        if (channelList.contains(AppConfig.defaultStatus) || channelList.contains("ALL")) {
            channelInvalid = true;
        }
        if (versionList.contains("ALL") || versionList.contains(String.valueOf(10002))) {
            versionInvalid = true;
        }
    }

    private void resetTabIcons() {
        homepageImage.setImageResource(R.drawable.homepage1);
        taskImage.setImageResource(R.drawable.task_icon1);
        featuredImage.setImageResource(R.drawable.icon_featured_unselect);
        messageImage.setImageResource(R.drawable.hometag_message);
        meImage.setImageResource(R.drawable.me1);

        setTitleBold(homepageTitle, false);
        setTitleBold(featuredTitle, false);
        setTitleBold(taskTitle, false);
        setTitleBold(messageTitle, false);
        setTitleBold(meTitle, false);

    }

    private void setTitleBold(TextView title, boolean isBold) {
        title.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                Progress progress = (Progress) msg.obj;
                QtsNotification qn = downloadManager.getDownload(progress.name);
                if (qn != null) {
                    qn.downloading(progress.progress);
                }
                if (hasDownloadListener()) {
                    downloadListener.onProgress(progress.progress);
                }
                break;

            case 22:
                Progress start = (Progress) msg.obj;
                QtsNotification qnStart = downloadManager.addDownload(start.key, start.name);
                if (qnStart != null) {
                    qnStart.begin("有新下载任务", downloadingTaskText);
                }
                if (hasDownloadListener()) {
                    downloadListener.onStart();
                }
                break;

            case 23:
                Progress complete = (Progress) msg.obj;
                QtsNotification qnComplete = downloadManager.getDownload(complete.name);
                if (qnComplete != null) {
                    qnComplete.end();
                }
                downloadManager.delDownload(complete.name);
                downloadManager.installApp(complete.name);
                if (hasDownloadListener() && !this.isFinishing() && !this.isDestroyed()) {
                    downloadListener.onInstall();
                }
                break;
            case 21:
                Progress error = (Progress) msg.obj;
                final Context ctxError = error.ctx;
                QtsNotification qnError = downloadManager.getDownload(error.name);
                final File file = error.file;

                new AlertDialog.Builder(ctxError, 3).setMessage("网络不给力，下载应用失败！")
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ViewEventTracker.onClick(this, dialog, which);
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (qnError != null) {
                                    qnError.end();
                                }
                            }
                        }).create().show();
                if (hasDownloadListener()) {
                    downloadListener.onFailure();
                }
                break;
        }
        return false;
    }

    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    fetchCpaUserInfo();
                    syncCustomJobInfo();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_LOGIN_SUCCESS");
            registerReceiver(loginReceiver, filter);
        }
    }

    private void fetchCpaUserInfo() {
        if (TextUtils.isEmpty(IntegralTaskHelper.pendingTag)) {
            ServiceFactory.create(ThirdTaskApi.class)
                    .getCpaUserInfo(new HashMap<>())
                    .compose(new DefaultTransformer<>(this))
                    .map(BaseResponse::getData)
                    .subscribe(new BaseObserver<CpaUserInfo>(this) {
                        @Override
                        public void onNext(CpaUserInfo data) {
                            if (data != null) {
                                IntegralTaskHelper.pendingTag = data.cuid;
                                SPUtil.setCuid(MainFragmentActivity.this, IntegralTaskHelper.pendingTag);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void registerBroadcasts() {
        selectTabReceiver = new SelectTabReceiver();
        IntentFilter filterSelectTab = new IntentFilter();
        filterSelectTab.addAction("MAIN_SELECT_TAB");
        registerReceiver(selectTabReceiver, filterSelectTab);

        updateHomeTagReceiver = new JobListReceiver();
        IntentFilter filterUpdateHomeTag = new IntentFilter();
        filterUpdateHomeTag.addAction("UPDATE_HOME_TAG");
        registerReceiver(updateHomeTagReceiver, filterUpdateHomeTag);

        IntentFilter finishFilter = new IntentFilter();
        filterUpdateHomeTag.addAction("MAIN_UNREGISTER_IM_TAG");

        if (locationReceiver == null) {
            locationReceiver = new DailyDataReceiver();
        }
        IntentFilter filterLocation = new IntentFilter("BROADCAST_LOCATION_FINISH");
        registerReceiver(locationReceiver, filterLocation);
        registerLoginReceiver();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {

            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatisticsUtil.uploadStatisticPoint(this);

        unregisterReceiver(selectTabReceiver);
        unregisterReceiver(updateHomeTagReceiver);
        unregisterReceiver(locationReceiver);
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (hasDownloadListener()) {
            downloadListener.onFailure();
        }
        Looper.myQueue().removeIdleHandler(idleHandler);
        handler.removeCallbacksAndMessages(null);
        if (unreadWatcher != null && null != ConversationManagerKit.getInstance()) {
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
        }
        EventBusProvider.getEventBus().unregister(this, this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int i = v.getId();
        if (i == R.id.rv_homepage) {
            if (tabHost.getCurrentTab() != defaultTabIndex) {
                currentTabIndex = defaultTabIndex;
                tabHost.setCurrentTab(currentTabIndex);
            }
            trackPosition(9998);

        } else if (i == R.id.rv_task) {
            if (tabHost.getCurrentTab() != taskTabIndex) {
                currentTabIndex = taskTabIndex;
                tabHost.setCurrentTab(currentTabIndex);
            }
            trackPosition(9997);

        } else if (i == R.id.rv_sign_in) {
            if (tabHost.getCurrentTab() != signInTabIndex) {
                currentTabIndex = signInTabIndex;
                tabHost.setCurrentTab(currentTabIndex);
            }
            trackPosition(9999);

        } else if (i == R.id.rv_featured) {
            if (tabHost.getCurrentTab() != featuredTabIndex) {
                currentTabIndex = featuredTabIndex;
                tabHost.setCurrentTab(currentTabIndex);
            }
            trackPosition(10000);

        } else if (i == R.id.rv_message) {
            if (tabHost.getCurrentTab() != messageTabIndex) {
                currentTabIndex = messageTabIndex;
                tabHost.setCurrentTab(messageTabIndex);
            }
            trackPosition(9996);

        } else if (i == R.id.rv_me) {
            if (tabHost.getCurrentTab() != meTabIndex) {
                currentTabIndex = meTabIndex;
                tabHost.setCurrentTab(meTabIndex);
            }
            trackPosition(9995);

        }

    }

    private void trackPosition(long positionId) {
    }

    private void sendPushNotification(PushMessageBean pushMessageBean) {
        PushNotifier.getInstance().sendNotificationMsg(context, pushMessageBean.getType(),
                String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            handleLaunchExtras(getIntent().getExtras());
            if (tabHost != null) {
                if (tabHost.getCurrentTab() != currentTabIndex) {
                    tabHost.setCurrentTab(currentTabIndex);
                }
                final String tag = tabHost.getCurrentTabTag();
                final int index = pendingIndex;
                handler.post(() -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment instanceof TabChangeListener) {
                        ((TabChangeListener) fragment).onTabChange(index);
                    }
                });
            }
        }

    }

    //处理推送的自定义消息内容
    private void handleLaunchExtras(Bundle extras) {
        pendingIndex = 0;
        if (extras != null) {
            currentTabIndex = BundleParser.parse(extras, TAB_INDEX_KEY, defaultTabIndex);
            pendingIndex = extras.getInt(INDEX_KEY, 0);
            selectedKey = BundleParser.parse(extras, SELECTED_KEY, "");

            boolean openRedPackageDialog = BundleParser.parse(extras, "openRedPacket", false);
            PushMessageBean pmb = (PushMessageBean) extras.getSerializable("PushMessageBean");
            if (pmb != null) {
                sendPushNotification(pmb);
            }

            //是否是红包的dialog
            if (openRedPackageDialog) {
                recordPopupDate();
            }

            String extra = extras.getString("extra");
            handlePushExtra(extra);

            String extraMap = extras.getString("extraMap");
            if (!TextUtils.isEmpty(extraMap)) {
                HashMap map = JSON.parseObject(extraMap, HashMap.class);
                if (map != null && map.containsKey("extra")) {
                    extra = (String) map.get("extra");
                    handlePushExtra(extra);
                }
            }
        }

        if (getIntent().getData() != null) {
            String extra = getIntent().getData().getQueryParameter("extra");
            handlePushExtra(extra);
        }

    }

    private void handlePushExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                PushMessageBean pmg = JSON.parseObject(extra, PushMessageBean.class);
                sendPushNotification(pmg);
                if (pmg.getType().equals("LINK_TEMPLATE")) {
                    final Bundle b = new Bundle();
                    b.putString("toWebMethod", "isPushReceiver");
                    b.putString("prdUrl", pmg.getTargetUrl());
                    b.putSerializable("PushMessageBean", pmg);
                    if (pmg.isShareWeb()) {
                        b.putString("shareContent", pmg.getContent());
                    }
                    b.putString("title", pmg.getTitle());
                    if (!AppConstants.mainActivityCreated) {
                        b.putBoolean("openmain", true);
                    }
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, BaseWebActivity.class);
                    startActivity(intent);
                }
                //通过JumpKey做跳转
                if (!TextUtils.isEmpty(pmg.jumpKey)) {
                    JumpUtil.jump(context, pmg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void recordPopupDate() {
        if (!isFinishing()) {
            Date now = new Date();
            SimpleDateFormat simpleDateFormattxt = new SimpleDateFormat("yyyy-MM-dd");
            SPUtil.setStringPopupValue(this, "lastPopupDate", simpleDateFormattxt.format(now));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            EventEntity eventEntity = QTracker.getInstance().getBuilder().getStartPosition();
            if (eventEntity != null) {
                eventEntity.setKeywords("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageSpeedMeter.recordStep("resume");
        AppManager.getAppManager().finishAllActivity(this);
        if (shakeUtils != null) {
            shakeUtils.onResume();
        }
        if (!LogoutChecker.isLogout(context)) {
            loadConversations();
        }
        ConfigCenter.getJumpQQPartJobIds(this);
    }

    public void setmPhoneNum(String num) {
        this.phoneNum = num;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = Uri.parse("smsto:" + phoneNum);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                } else {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.sms_denied));
                }
                break;

            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));
                    }
                } else {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof AtHomeJobFragment) {
                    if (((AtHomeJobFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                } else if(fragment instanceof ADSignTaskFragment){
                    if (((ADSignTaskFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }else if (fragment instanceof MineFragment) {
                    if (((MineFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }
            handleBackPress();
            return true;
        }
        return false;
    }

    private long[] backPressTimestamps = new long[TAB_COUNT_MIN];

    private void handleBackPress() {
        //首次返回先弹现金红包弹框，之后提示再按一次退出

        if (!exitHintShown) {
            if (SwitchCheck.isHiddenAd(context, 20) || signDialogShown) {
                exitHintShown = true;
                ToastUtils.showLongStr("再按一次退出程序");
            } else {
                //显示现金红包弹框
                showCashRedPackageDialog();
                return;
            }
        }
        System.arraycopy(backPressTimestamps, 1, backPressTimestamps, 0, backPressTimestamps.length - 1);
        backPressTimestamps[backPressTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (backPressTimestamps[0] >= SystemClock.uptimeMillis() - EXIT_INTERVAL_MILLIS) {
            finish();
        } else {
            exitHintShown = false;
        }
    }

    @Override
    public void accessPhoneCall(String phone) {
        setmPhoneNum(phone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 110);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    @Override
    public void accessSMS(String phone) {
        setmPhoneNum(phone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 101);
            } else {
                sendSms(phone);
            }
        } else {
            sendSms(phone);
        }
    }

    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));

        } else {
            startActivity(intent);
        }
    }

    private void syncCustomJobInfo() {
        if (!LogoutChecker.isLogout(this)) {
            if (customJobInfo != null && customJobInfo.isComplete()) {
                Map params = new HashMap<>();
                params.put("sex", customJobInfo.getSex());
                params.put("birthday", customJobInfo.getBirthday());
                params.put("profession", "" + customJobInfo.getProfession());
                ServiceFactory.create(CustomJobApi.class).updateCustomJobInfo(params)
                        .compose(new DefaultTransformer<>(this))
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            public void onNext(BaseResponse data) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                ServiceFactory.create(CustomJobApi.class)
                        .getCustomJobInfo(new HashMap<>())
                        .compose(new DefaultTransformer<>(this))
                        .subscribe(new BaseObserver<BaseResponse<CustomJobResp>>(this) {
                            @Override
                            public void onNext(BaseResponse<CustomJobResp> data) {
                                if (data != null && data.getData() != null) {
                                    SPUtil.setCustomJobInfo(getApplication(), data.getData());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    private void sendSms(String phoneNum) {
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(it);
    }

    private boolean signDialogShown = false;

    /**
     * 我的页面 每天弹1次
     */
    private void showDailyRedPackage() {
        if (SwitchCheck.isHiddenAd(context, 21)) {
            return;
        }
        Date now = new Date();
        SimpleDateFormat simpleDateFormattxt = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = simpleDateFormattxt.format(now);

        String lastDialogDate = SPUtil.getStringPopupValue(this, MINE_RED_PACKAGE_DIALOG_TIME_KEY, "");
        if (lastDialogDate == null || !lastDialogDate.equals(nowDate)) {
            showRedPackageDialog(true);
            SPUtil.setStringPopupValue(this, MINE_RED_PACKAGE_DIALOG_TIME_KEY, nowDate);
        }
    }

    /**
     * 现金红包弹框
     */
    private void showCashRedPackageDialog() {
        if (SwitchCheck.isHiddenAd(context, 20) || signDialogShown) {
            return;
        }
        showRedPackageDialog(false);
        signDialogShown = true;
    }

    private void showRedPackageDialog(final boolean signType) {
        long trackId;
        if (signType) {
            trackId = 1302;

        } else {
            trackId = 1303;
        }
        String title = signType ? "您还有签到红包待领取" : "您还有现金红包未领取";
        String actionText = signType ? "去签到" : "领现金红包";
        final long finalTrackId = trackId;
        SignRedPackageDialog.showSignRedPackageDialog(this, tabHost, title, actionText, new SignRedPackageDialog.RedPackageDialogListener() {
            @Override
            public void onActionClick(PopupWindow popupWindow) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    tabHost.post(() -> {
                        RouteBuilder.newInstance("/signIn/home").navigation();
                        popupWindow.dismiss();
                    });
                }
                EventStatistics.statisticEventActionC(new TrackPositionIdEntity(finalTrackId, 1001), 1);
            }

            @Override
            public void onDismiss() {
                if (SignRedPackageDialog.clickCount == 1) {

                } else if (SignRedPackageDialog.clickCount == 2) {
                    EventStatistics.statisticEventActionC(new TrackPositionIdEntity(finalTrackId, 1001), 2);
                } else {
                    EventStatistics.statisticEventActionC(new TrackPositionIdEntity(finalTrackId, 1001), 3);
                }
            }
        });
        EventStatistics.statisticEventActionP(new TrackPositionIdEntity(trackId, 1001), 1);
        EventStatistics.statisticEventActionP(new TrackPositionIdEntity(trackId, 1001), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MineFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof AtHomeJobFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    int unreadTotal = 0;

    public static interface PopCallback {
        public void showPop();
    }

    public static void setDownLoadListener(DownloadProgressListener listener) {
        downloadListener = listener;
    }

    private boolean hasDownloadListener() {
        return downloadListener != null;
    }

    private void refreshUnreadCount() {
        if (unreadCountView != null) {
            ServiceFactory.create(MessageApi.class).getMessageHomeCounts(new HashMap<>())
                    .compose(new DefaultTransformer<>(this))
                    .subscribe(new BaseObserver<BaseResponse<MessageUnReadBean>>(this) {
                        @Override
                        public void onNext(BaseResponse<MessageUnReadBean> data) {
                            MessageUnReadBean bean = data.getData();
                            if (bean != null) {
                                unreadTotal = bean.getOtherCount() + bean.getRecommendedCount() + bean.getJobCount();
                                if (LogoutChecker.isLogout(context)) {
                                    if (unreadTotal > 0) {
                                        unreadCountView.setVisibility(View.VISIBLE);
                                        unreadCountView.setText("" + unreadTotal);
                                    } else {
                                        unreadCountView.setVisibility(View.GONE);
                                    }
                                } else {
                                    int count = unreadTotal + ClientTypeHelper.getUnreadTotalCount();
                                    unreadCountView.setVisibility(View.GONE);
                                    if (count > 0) {
                                        if (count > 99) {
                                            unreadCountView.setText("99+");
                                        } else {
                                            unreadCountView.setText(count + "");
                                        }
                                        unreadCountView.setVisibility(View.VISIBLE);
                                        MiscUtils.applyCount(MainFragmentActivity.this, count);
                                    } else {
                                        MiscUtils.removeCount(MainFragmentActivity.this);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            if (LogoutChecker.isLogout(context)) {
            }
        }
    }

    class MessageRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent2) {
            refreshUnreadCount();
        }
    }

    class UnreadRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadCount();
        }
    }

    class DailyDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QTracker.getInstance().postDataEveryDay();
        }
    }

    /**
     * 标记兼职列表需要刷新
     */
    class JobListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent2) {
            PartJobListFragment.needRefreshOnResume = true;
        }
    }

    class SelectTabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(INDEX_KEY)) {
                int index = intent.getExtras().getInt(INDEX_KEY, 0);
                index = index > TAB_COUNT_MIN - (1) ? TAB_COUNT_MIN - (1) : index;
                currentTabIndex = index;
            }
        }
    }

    private void initImAndConversation() {
        imListener = new BaseIMEventListener() {

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                ToastUtils.showShortStr("该帐号已在其它设备登录");
                EventBusProvider.getEventBus().post(new BooleanEvent());
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                DBUtil.setTIMPassword(context, "");
                ClientTypeHelper.reallyLogin(DBUtil.getTIMUserId(context), "", new ResultCallback() {
                    @Override
                    public void onSuccess(String userId, String presetPwd) {
                        DBUtil.setTIMUserId(context, userId);
                        DBUtil.setTIMPassword(context, presetPwd);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });
            }
        };

        ClientTypeHelper.addQtsTIMEvent(imListener);

        if (!LogoutChecker.isLogout(context)) {
            if (TextUtils.isEmpty(ClientTypeHelper.getLoginUser())) {
                ClientTypeHelper.reallyLogin(DBUtil.getTIMUserId(context), DBUtil.getTIMPassword(context), new ResultCallback() {
                    @Override
                    public void onSuccess(String userId, String presetPwd) {
                        DBUtil.setTIMUserId(context, userId);
                        DBUtil.setTIMPassword(context, presetPwd);
                        loadConversations();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });
            } else {
                loadConversations();
            }
        }


    }

    private void loadConversations() {
        if (unreadWatcher == null) {
            unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {

                @Override
                public void updateUnread(int count) {
                    refreshUnreadCount();
                }
            };
        }
        if (null != ConversationManagerKit.getInstance()) {
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
            ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
        }
        if (null != ConversationManagerKit.getInstance()) {
            ConversationManagerKit.getInstance().loadConversation(new IQUIKitCallBack() {
                @Override
                public Map<String, String> beforeConversationLoad(String conversationId) {
                    return new HashMap<>();
                }

                @Override
                public void onConversationRefreshed() {

                }

                @Override
                public void onSuccess(Object data) {
                    ConversationFragment.loadConversationPartjobId(MainFragmentActivity.this);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }


}
