/*
 * Tracks whether any activity of the app is started, and hooks analytics into the activity
 * lifecycle. A single shared instance is created by init, which registers it with the Application;
 * the get variants create it on demand or, with no argument, require that to have happened.
 * Started activities raise activityCount and stopped ones lower it. Going from zero to one
 * notifies listeners at once, while the drop to zero is checked in a task posted on the main
 * looper that notifies only if the count is still zero when it runs. Resume and pause also feed
 * MobclickAgent, event entities get business ids from intent extras, and page views can be tracked
 * a second after resume.
 */
package com.obdatix.untils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.lib.Remark;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.tracking.util.EventIdResolver;
import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.lifecyclecallback.QTrackerActivityLifecycleCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundTracker extends QTrackerActivityLifecycleCallbacks {
    /**
     * Set on the first init and returned by every get afterwards.
     */
    private static AppForegroundTracker instance;

    public static final long DEFAULT_DELAY_MS = 500L;
    public static final String TAG = AppForegroundTracker.class.getSimpleName();
    /**
     * The background check most recently posted, removed when an activity starts or before another
     * stop posts a new one.
     */
    private Runnable pendingBackgroundRunnable;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private List<AppForegroundTracker.ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Started minus stopped activities, never below zero.
     */
    private int activityCount;

    public AppForegroundTracker() {
    }

    public static AppForegroundTracker init(Application application) {
        if (instance == null) {
            instance = new AppForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public static AppForegroundTracker get(Application application) {
        if (instance == null) {
            init(application);
        }

        return instance;
    }

    public static AppForegroundTracker get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (!(appContext instanceof Application)) {
                // Registration needs an Application, so a context that cannot supply one fails
                // here.
                throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
            }

            init((Application) appContext);
        }
        return instance;
    }

    public static AppForegroundTracker get() {
        if (instance == null) {
            // The no-argument form cannot create the instance, because registration needs an
            // Application.
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        } else {
            return instance;
        }
    }

    public boolean isForeground() {
        return this.activityCount != 0;
    }

    public boolean isBackground() {
        return this.activityCount == 0;
    }

    public void addListener(AppForegroundTracker.ForegroundListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(AppForegroundTracker.ForegroundListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Paired with the MobclickAgent.onPause call in onActivityPaused.
        MobclickAgent.onResume(activity);
        this.trackActivityView(activity);
    }

    @Override
    public void beforeOpenEventUpload(Activity activity, EventEntity eventEntity) {
        // Nothing is written unless the activity has an intent with extras and an entity is given.
        if (activity != null && activity.getIntent() != null && eventEntity != null &&activity.getIntent().getExtras() != null) {
            Bundle extras = activity.getIntent().getExtras();
            long id = 0L;
            int type = 0;

            // Keys are tried in a fixed order and the first one present wins: partJobId gives type
            // 1, practiceId 3, taskBaseId 2 and companyAreaId 12. With none of them, the entity
            // still gets id 0 and type 0.
            if (extras.containsKey("partJobId")) {
                if (extras.get("partJobId") instanceof String) {

                    String value = extras.getString("partJobId");
                    try {
                        // Empty or "null" strings, or ones that fail to parse, leave id at 0 while
                        // the type is still set; "12345" becomes id 12345 with type 1.
                        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                            id = Long.parseLong(value);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (extras.get("partJobId") instanceof Long) {
                    id = extras.getLong("partJobId", 0L);
                }

                type = 1;
            } else if (activity.getIntent().hasExtra("practiceId")){
                id = activity.getIntent().getLongExtra("practiceId", 0L);
                type = 3;
            }else if (activity.getIntent().hasExtra("taskBaseId")) {
                if (extras.get("taskBaseId") instanceof String) {

                    String value = extras.getString("taskBaseId");
                    try {
                        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                            id = Long.parseLong(value);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (extras.get("taskBaseId") instanceof Long) {
                    id = extras.getLong("taskBaseId", 0L);
                }

                type = 2;
            } else if (activity.getIntent().hasExtra("companyAreaId")) {
                // Read as an int and widened to the long id.
                id = activity.getIntent().getIntExtra("companyAreaId", 0);
                type = 12;
            }
            eventEntity.setBusinessId(id);
            eventEntity.setBusinessType(type);
        }

    }
    public void trackActivityView(Activity activity) {
        // Off unless this config value is "1"; the new Handler is bound to the calling thread's
        // looper and runs the check one second later.
        if ("1".equals(ConfigCenter.getValue("trackerViewDisplay", "0"))) {
            (new Handler()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (activity != null) {
                        // On API 26 and above, a FragmentActivity holding any fragment is skipped
                        // here.
                        if (Build.VERSION.SDK_INT >= 26&&activity instanceof FragmentActivity) {
                            FragmentManager fm =  ((FragmentActivity)activity).getSupportFragmentManager();
                            if(fm!=null&&fm!=null&&fm.getFragments()!=null){
                                if (fm.getFragments().size()>0){
                                    return;
                                }
                            }

                        }

                        String activityName = AppForegroundTracker.this.getActivityName(activity);
                        // Activities whose names contain any of these class names are not tracked
                        // from here.
                        if (activity != null && !activityName.contains("MainFragmentActivity") && !activityName.contains("WorkDetailContainerNewActivity") && !activityName.contains("ExchangeMallActivity") && !activityName.contains("BeanShopHomeActivity") && !activityName.contains("SignArchiveActivity") && !activityName.contains("InternSignArchiveActivity") && !activityName.contains("CollectionActivity")) {
                            if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                                return;
                            }

                            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                                Bundle bundle = activity.getIntent().getExtras();
                                Remark remark = new Remark();
                                if (bundle.get("partJobId") instanceof String) {
                                    String value = bundle.getString("partJobId");
                                    try {
                                        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                                            remark.partJobId = Long.parseLong(value);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // Any non-String value goes through getLong, which yields 0
                                    // when the key is missing or holds another type.
                                    remark.partJobId = bundle.getLong("partJobId");
                                }
                                remark.activityId = BundleParser.parse(bundle, "activityId", 0);
                                // The remark is stored only if it carries a positive id; otherwise
                                // remarkJson keeps its earlier value until onActivityDestroyed
                                // clears it.
                                if (remark.partJobId > 0L || remark.activityId > 0L) {
                                    EventIdResolver.remarkJson = JSON.toJSONString(remark);
                                    Log.d(TAG, "--> show remark" + EventIdResolver.remarkJson);
                                }
                            }

                            EventIdResolver.trackView(activity.getWindow().getDecorView());
                        }

                    }
                }
            }, 1000L);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getIntent().getExtras();

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Computed before the increment: true only for the first start after the count was zero.
        boolean wentForeground = this.activityCount == 0;
        ++this.activityCount;
        // A pending background check is dropped, since an activity is started again.
        if (this.pendingBackgroundRunnable != null) {
            this.handler.removeCallbacks(this.pendingBackgroundRunnable);
        }

        if (wentForeground) {
            LogUtil.d(TAG, "went foreground");

            for (AppForegroundTracker.ForegroundListener l : this.listeners) {
                // Each listener's exception is caught and logged so the rest are still notified.
                try {
                    l.onBecameForeground();
                } catch (Exception ex) {
                    LogUtil.d(TAG, "Listener threw exception!:" + ex.toString());
                }
            }
        } else {
            LogUtil.d(TAG, "still foreground");
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --this.activityCount;
        // Clamped so an unmatched stop cannot leave the count negative, which would make
        // isForeground report true.
        if (this.activityCount < 0) {
            this.activityCount = 0;
        }

        if (this.pendingBackgroundRunnable != null) {
            this.handler.removeCallbacks(this.pendingBackgroundRunnable);
        }

        // Posted instead of checked now, so a start handled before this message runs removes it
        // or, failing that, leaves the count above zero.
        this.handler.post(this.pendingBackgroundRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppForegroundTracker.this.activityCount == 0) {
                    LogUtil.d(AppForegroundTracker.TAG, "went background");

                    for (AppForegroundTracker.ForegroundListener l : AppForegroundTracker.this.listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception ex) {
                            LogUtil.d(AppForegroundTracker.TAG, "Listener threw exception!:" + ex.toString());
                        }
                    }
                } else {
                    LogUtil.d(AppForegroundTracker.TAG, "still foreground");
                }

            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the remark on every destroy, so later tracked views do not carry it unless a new
        // one is set.
        EventIdResolver.remarkJson = "";
    }

    /**
     * Both callbacks come on the main thread: foreground from the start callback, background from
     * the posted check.
     */
    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
