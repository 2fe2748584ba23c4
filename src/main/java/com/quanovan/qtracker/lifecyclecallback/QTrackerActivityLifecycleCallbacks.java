/*
 * Times how long each activity stays resumed and uploads page events for it. On resume it marks
 * the activity's class name as the current page, stores a start time in a shared static map, and
 * uploads a type 5 event after the subclass hook can edit it. On pause it computes the elapsed
 * time, clamps it to 0–24 hours, and clears the entry. It also updates the static last-page fields
 * shared with the fragment callbacks, then uploads a type 6 event carrying the duration.
 * Containers flagged by IgnoreContainerChecker are still timed, but no events are sent for them.
 */
package com.quanovan.qtracker.lifecyclecallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.annotation.IgnoreContainerChecker;
import com.quanovan.qtracker.entity.EventEntity;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class QTrackerActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = QTrackerActivityLifecycleCallbacks.class.getSimpleName();
    /**
     * Static, so every instance shares one map keyed by class name; a second resume of the same
     * class overwrites the earlier start time.
     */
    private static Map<String, Long> resumeTimes = new ConcurrentHashMap<>();

    public static String lastActivityName = "";
    /**
     * Cap is 24*60*60*1000 = 86,400,000 ms, so a pause 90,000,000 ms after resume reports
     * 86,400,000.
     */
    private static long maxDuration = 24 * 60 * 60 * 1000;//最大页面停留时间,超过此值则取此值,设为24小时

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        QTracker.setCurrentPageId(getActivityName(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = getActivityName(activity);
        QTracker.setCurrentPageId(activityName);
        long now = System.currentTimeMillis();
        // A reading with fewer than 13 digits is below 1,000,000,000,000 ms, so the time is read
        // again through Calendar.
        if (String.valueOf(now).length() < 13) {
            now = Calendar.getInstance().getTimeInMillis();
        }
        // Stored before the ignore check so ignored activities still get an entry that the pause
        // handler removes.
        resumeTimes.put(activityName, now);

        //===============处理埋点操作 start===============
        if (IgnoreContainerChecker.isIgnoreContainer(activity)) {
            return;
        }

        if (QTracker.getInstance().getBuilder().isDebug()) {
            Log.d(TAG, ">>>>onActivityResumed:" + activityName);
        }
        EventEntity eventEntity = new EventEntity.EventBuider()
                .setEventType(5)
                .setCurrentId(activityName)
                .builder(false);
        beforeOpenEventUpload(activity, eventEntity);
        QTracker.getInstance().uploadEventNow(eventEntity);

        //===============处理埋点操作 end===============
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = getActivityName(activity);
        // A pause with no recorded resume does nothing at all, including the fragment-flag
        // handling below.
        if (resumeTimes.size() > 0 && resumeTimes.containsKey(activityName)) {
            long interval = 0;
            // If the clock has not moved past the stored time, the interval stays 0.
            if (System.currentTimeMillis() > resumeTimes.get(activityName)) {
                long now = System.currentTimeMillis();
                if (String.valueOf(now).length() < 13) {
                    now = Calendar.getInstance().getTimeInMillis();
                }
                interval = now - resumeTimes.get(activityName);
                if (interval > maxDuration) {
                    interval = maxDuration;
                }
                if (interval < 0) {
                    interval = 0;
                }
            }
            lastActivityName = activityName;
            // If no fragment recorded a resume since the last activity pause, the last fragment
            // name is cleared; otherwise only the flag is reset, ready for the next pause.
            if (!QTrackerFragmentLifecycleCallbacks.hasResumedFragment) {
                QTrackerFragmentLifecycleCallbacks.lastFragmentName = "";
            } else {
                QTrackerFragmentLifecycleCallbacks.hasResumedFragment = false;
            }
            resumeTimes.remove(activityName);
            //上报页面呆留时长
            //===============处理埋点操作 start===============
            if (IgnoreContainerChecker.isIgnoreContainer(activity)) {
                return;
            }
            //===============处理埋点操作 end===============

            if (QTracker.getInstance().getBuilder().isDebug()) {
                Log.d(TAG, ">>>>onActivityPaused:"+ activityName + " duration=" + interval);
            }
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setEventType(6)
                    .setCurrentId(activityName)
                    .setDuration(interval)
                    .builder(false);
            QTracker.getInstance().uploadEventNow(eventEntity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
    /**
     * Any null activity or component name maps to the same placeholder key.
     */
    public String getActivityName(Activity activity) {
        if (activity != null && activity.getComponentName() != null) {
            return activity.getComponentName().getClassName();
        } else {
            return "activity_or_activity.getComponentName()_is_null";
        }
    }
    public abstract void beforeOpenEventUpload(Activity activity, EventEntity eventEntity);
}
