/*
 * Sets up QTracker event tracking and app foreground tracking. onAppCreate first initializes
 * QTracker with its own HTTP builder and then registers a listener. When the app comes to the
 * foreground, the listener restores the persisted start position, starts heartbeats and uploads
 * event type 3. When the app goes to the background, it saves the start position through SPUtil,
 * stops heartbeats and uploads event type 4. The static isForeground flag mirrors the last
 * transition.
 */
package com.obdatix.init2;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.base.init.BaseInitializer;
import com.obdatix.loglib.LogUtils;
import com.obdatix.untils.AppForegroundTracker;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

public class ImageInit extends BaseInitializer {
    @Override
    public String tag() {
        return "ImageInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    /**
     * False until the first foreground callback; afterwards the listener keeps it in step with
     * each transition.
     */
    public static boolean isForeground = false;


    @Override
    protected void onAppCreate(Application application) {
        initQTracker(application);
        AppForegroundTracker.init(application);
        AppForegroundTracker.get().addListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onBecameForeground() {
                try {
                    isForeground = true;
                    // This is the start position currently held in memory by the tracker builder.
                    EventEntity entity = QTracker.getInstance().getBuilder().getStartPosition();
                    String stative = SPUtil.getStartPosition(application);
                    EventEntity spentity = null;
                    // An empty saved string leaves spentity null.
                    if (!TextUtils.isEmpty(stative)) {
                        spentity = JSON.parseObject(stative, EventEntity.class);
                    }
                    // If there is no current start position, the saved one is applied even when it
                    // is null. If a current one exists, it is replaced only when the saved one has
                    // a different positionId: current 5 and saved 7 gives 7, while a saved null or
                    // the same id keeps the current one.
                    if (entity == null) {
                        QTracker.getInstance().getBuilder().setStartPosition(spentity);
                    } else {
                        if (spentity != null && !spentity.getPositionId().equals(entity.getPositionId())) {
                            QTracker.getInstance().getBuilder().setStartPosition(spentity);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or comparison failure is only logged, so heartbeats and the
                    // foreground event below are still sent.
                    e.printStackTrace();
                    LogUtils.d(e.getMessage());
                }

                QTracker.getInstance().startSendHeartBeats();
                StatisticsUtil.simpleStatisticsAction(application,"P0740001");
                // Both transition events use the position ids 1000, 1001 and 1001; only the event
                // type differs, 3 here and 4 on background.
                EventEntity.EventBuider builder = new EventEntity.EventBuider().setThreePositionId(1000L, 1001L, 1001L).setEventType(3);
                EventEntity event = builder.builder(false);
                // The event is sent immediately rather than waiting for a batch.
                QTracker.getInstance().uploadEventNow(event);
            }

            @Override
            public void onBecameBackground() {
                try {
                    isForeground = false;
                    EventEntity entity = QTracker.getInstance().getBuilder().getStartPosition();
                    // The start position is persisted only when it is non-null; otherwise the
                    // previously saved value remains for the next foreground.
                    if (entity != null) {
                        SPUtil.setStartPosition(application, JSON.toJSONString(entity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(e.getMessage());
                }

                QTracker.getInstance().stopSendHeartBeats();
                //应用在后台
                EventEntity.EventBuider builder = new EventEntity.EventBuider().setThreePositionId(1000L, 1001L, 1001L).setEventType(4);
                EventEntity event = builder.builder(false);
                QTracker.getInstance().uploadEventNow(event);
            }
        });

    }


    /**
     * QTracker
     */
    private static void initQTracker(Application application) {
        // This builder duplicates the base URL, timeout and cache settings of DiscipleHttpInit but
        // adds only CommonLoginInterceptor.
        ServiceFactory.Builder builder = new ServiceFactory.Builder()
                .baseUrl(ConfigCenter.getValue("UserHost", AppConfig.apiUrl))
                .timeout(30L)
                .isDebug(!"PRODUCE".equals("PRODUCE"))
                .addInterceptor(new CommonLoginInterceptor(application))
                .cacheSize(20971520L)
                .cacheInvalidSec(86400);

        // Events are posted once 20 are queued, with at most 50 per request and a wait of 5; the
        // heartbeat is 1000 × 60 = 60000 and the session timeout is 1000 × 60 × 60 × 2 = 7200000,
        // which is two hours in milliseconds. The error listener is empty, so errors are dropped.
        QTracker.init(application, new QTracker.TrackerConfig()
                .setDHBuilder(builder).set2XEnable(false)
                .setMinPostEventSize(20)
                .setMaxOnceRequestEventCount(50)
                .setMaxWaitTime(5)
                .setHeartBeatsTime(1000 * 60).setSessionTimeout(1000 * 60 * 60 * 2).setErrorListener(new QTracker.ErrorListener() {
                    @Override
                    public void onError(String msg, int reqType) {

                    }

                    @Override
                    public void onNextError(String msg, int reqType) {

                    }
                }).setDebug(!"PRODUCE".equals("PRODUCE")));
        try {
            // The last stored coordinates are read from preferences; a failure is only printed.
            QTracker.getInstance().setLonAndLat(SPUtil.getLongitude(application), SPUtil.getLatitude(application));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
