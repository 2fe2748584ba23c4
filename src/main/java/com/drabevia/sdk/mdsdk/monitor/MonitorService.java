package com.drabevia.sdk.mdsdk.monitor;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.drabevia.sdk.mdsdk.AdStatus;
import com.drabevia.sdk.mdsdk.download.Logger;

import java.util.Timer;

public class MonitorService extends Service {
    private Timer mTimer;
    public static final int FOREGROUND_ID = 1001;
    private String CHANNEL_ONE_ID = "mdsdk";
    public void startTimer(final Context context){
        if(mTimer==null){
            mTimer = new Timer();
            if(lockTask == null){
                Logger.info("mdsdk", "new MonitorTask");
                lockTask = new AdStatus(context);
                mTimer.schedule(lockTask, 0, 3000);
            }
        }
        Logger.debug("MonitorService", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification noti = new Notification();
        int nowsdkint = Build.VERSION.SDK_INT;
        if (nowsdkint < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(FOREGROUND_ID, noti);
        } else {
            if (nowsdkint < Build.VERSION_CODES.O) {
                startForeground(FOREGROUND_ID, noti);
            }
            startService(new Intent(this, KeepAliveService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTimer(this);
        return START_STICKY_COMPATIBILITY;
    }
    public static class KeepAliveService extends Service {
        private String channelId = "mdsdk";

        public KeepAliveService() {
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startForeground(FOREGROUND_ID, new Notification());
                }
                stopSelf();
            } catch (Exception ex) {
            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
    private static AdStatus lockTask;
    @Override
    public void onDestroy() {
        Intent localIntent = new Intent();
        localIntent.setClass(this, MonitorService.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.startService(localIntent);
        }
    }
}
