/*
 * Tracks fragment visibility and uploads page events for each fragment, keyed by class name plus
 * an index taken from its tag. Lifecycle resume and pause, plus the public visibility-hint and
 * hidden-state entry points, all go through fragmentVisible and fragmentHidden. These also touch
 * parent and child fragments, so nested screens are timed together. recordFragmentResume stores a
 * start time once per key, sets the current page, and uploads a type 5 event. recordFragmentPause
 * turns the stored time into a duration clamped to 0–24 hours and uploads a type 6 event. Both
 * record methods then call the subclass hooks. Static state here is read and reset by the activity
 * callbacks.
 */
package com.quanovan.qtracker.lifecyclecallback;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.annotation.IgnoreContainerChecker;
import com.quanovan.qtracker.entity.EventEntity;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class QTrackerFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private static final String TAG = QTrackerFragmentLifecycleCallbacks.class.getSimpleName();
    /**
     * Static map of start times shared by all instances; a key present here means a resume was
     * already reported and not yet paused.
     */
    private static Map<String, Long> resumeTimes = new ConcurrentHashMap<>();

    /**
     * Set on each recorded fragment pause; the activity callbacks clear it when no fragment
     * resumed before the activity paused.
     */
    public static String lastFragmentName = "";
    /**
     * Set by each recorded fragment resume and reset by the activity callbacks on the next
     * activity pause.
     */
    public static boolean hasResumedFragment = false;
    private static long maxDuration = 24 * 60 * 60 * 1000;//最大页面停留时间,超过此值则取此值,设为24小时

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        String currentId = getFragmentName(f);
        // Matched against the composed name, so any fragment whose class name contains one of
        // these strings is skipped.
        if (currentId.contains("com.bumptech.glide.manager.SupportRequestManagerFragment")
                || currentId.contains("android.support.v4.app.Fragment")
                || currentId.contains("android.app.Fragment")) {
            return;
        }
        //可见时设置当前页面的pageId
        if (f.getUserVisibleHint() && f.isVisible()) {
            QTracker.setCurrentPageId(currentId);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        if (fm == null || f == null) {
            return;
        }
        // Only fragments that are both user-visible and visible start timing on resume.
        if (!f.getUserVisibleHint() || !f.isVisible()) {
            return;
        }
        fragmentVisible(f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);

        if (fm == null || f == null) {
            return;
        }
        fragmentHidden(f);
    }

    public void onUserVisibleHint(FragmentManager fm, Fragment f, boolean visible) {
        if (fm == null || f == null) {
            return;
        }

        if (visible) {
            fragmentVisible(f, true);
        } else {
            fragmentHidden(f, true);
        }
    }

    public void onHiddenChanged(FragmentManager fm, Fragment f, boolean hidden) {
        if (fm == null || f == null) {
            return;
        }
        //Fragment的显示和隐藏
        if (!hidden) {
            //再次出现在页面中显示
            fragmentVisible(f, true);
        } else {
            //再次离开页面隐藏
            fragmentHidden(f, true);
        }
    }

    /**
     * Any non-empty varargs marks a visibility change rather than a lifecycle callback; it only
     * changes the debug log text.
     */
    private void fragmentVisible(Fragment f, boolean... visible) {

        if (f == null) {
            return;
        }
        recordFragmentResume(f, visible);

        //Fragment嵌套Fragment的情况：保证父Fragment的resume事件上报
        Fragment parentFragment = f.getParentFragment();
        // The parent is recorded only if its own visibility hint is true; repeat calls are
        // harmless because a key already timed is skipped.
        if (parentFragment != null && parentFragment.getUserVisibleHint()) {
            recordFragmentResume(parentFragment, visible);
        }

        //Fragment嵌套Fragment的情况：保证子Fragment的resume事件上报
        if (f.isAdded() && f.getChildFragmentManager() != null
                && f.getChildFragmentManager().getFragments() != null
                && f.getChildFragmentManager().getFragments().size() > 0) {
            // Children are recorded only when their visibility hint is true, so hidden pages of
            // the child manager are not timed.
            for (Fragment t : f.getChildFragmentManager().getFragments()) {
                if (t != null && t.getUserVisibleHint())
                    recordFragmentResume(t, visible);
            }
        }
    }

    private void fragmentHidden(Fragment f, boolean... visible) {

        if (f == null) {
            return;
        }
        recordFragmentPause(f, visible);

        //Fragment嵌套Fragment的情况：保证子Fragment的pause事件上报
        if (f.getHost() != null && f.getChildFragmentManager() != null
                && f.getChildFragmentManager().getFragments() != null
                && f.getChildFragmentManager().getFragments().size() > 0) {
            // Unlike the resume path, every non-null child is paused whatever its hint, since a
            // child with no stored time is ignored anyway.
            for (Fragment t : f.getChildFragmentManager().getFragments()) {
                if (t != null)
                    recordFragmentPause(t, visible);
            }
        }
    }

    private synchronized void recordFragmentResume(Fragment f, boolean... visible) {
        if (f == null) {
            return;
        }
        String currentId = getFragmentName(f);
        if (TextUtils.isEmpty(currentId)) {
            return;
        }
        if (currentId.contains("SupportRequestManagerFragment")) {
            return;
        }

        // Set even when the key is already timed, so the activity pause keeps lastFragmentName.
        hasResumedFragment = true;
        //已记录过的fragment不重复上报resume事件
        if (!resumeTimes.containsKey(currentId)) {
            long now = System.currentTimeMillis();
            if (String.valueOf(now).length() < 13) {
                now = Calendar.getInstance().getTimeInMillis();
            }
            resumeTimes.put(currentId, now);
            // Set before the ignore check, so ignored fragments still become the current page and
            // keep a start time.
            QTracker.setCurrentPageId(currentId);
            //===============处理埋点操作 start===============
            if (IgnoreContainerChecker.isIgnoreContainer(f)) {
                return;
            }
            if (QTracker.getInstance().getBuilder().isDebug()) {
                if (visible.length > 0) {
                    Log.d(TAG, ">>>>" + currentId + "is Visible");
                } else {
                    Log.d(TAG, ">>>>" + currentId + "onFragmentResumed");
                }
            }
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setEventType(5)
                    .setCurrentId(currentId)
                    .builder(false);
            beforeOpenEventUpload(f, eventEntity);
            QTracker.getInstance().uploadEventNow(eventEntity);
            onUploadFragmentResumeEvent(f);
            //===============处理埋点操作 end===============
        }
    }

    private synchronized void recordFragmentPause(Fragment f, boolean... visible) {
        //===============处理埋点操作 start===============
        if (IgnoreContainerChecker.isIgnoreContainer(f)) {
            // Ignored fragments only drop their start time, so a later resume times them afresh.
            resumeTimes.remove(getFragmentName(f));
            return;
        }
        String currentId = getFragmentName(f);
        if (TextUtils.isEmpty(currentId)) {
            return;
        }
        if (currentId.contains("SupportRequestManagerFragment")) {
            return;
        }
        if (resumeTimes.size() > 0 && resumeTimes.containsKey(currentId)) {
            long now = System.currentTimeMillis();
            if (String.valueOf(now).length() < 13) {
                now = Calendar.getInstance().getTimeInMillis();
            }
            // Example: stored 1,000 and now 61,000 gives 60,000 ms; a gap above 86,400,000 is cut
            // to that cap.
            long interval = now - resumeTimes.get(currentId);
            if (interval > maxDuration) {
                interval = maxDuration;
            }
            if (interval < 0) {
                interval = 0;
            }
            lastFragmentName = currentId;
            //上报页面呆留时长
            resumeTimes.remove(currentId);

            if (IgnoreContainerChecker.isIgnoreContainer(f)) {
                return;
            }
            if (QTracker.getInstance().getBuilder().isDebug()) {
                if (visible.length > 0) {
                    Log.d(TAG, ">>>>" + currentId + " is UnVisible" + " duration=" + interval);
                } else {
                    Log.d(TAG, ">>>>" + currentId + " onFragmentPaused" + " duration=" + interval);
                }
            }
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setEventType(6)
                    .setCurrentId(currentId)
                    .setDuration(interval)
                    .builder(false);
            QTracker.getInstance().uploadEventNow(eventEntity);
            onUploadFragmentPauseEvent(f);
        }
        //===============处理埋点操作 end===============
    }

    /**
     * 根据fragment对象，得到fragment的类名和tag组合
     */
    public static String getFragmentName(Fragment fragment) {
        String fragmentName = "fragment_is_null";
        if (fragment != null) {
            // Example: tag "a:b:c:2" splits into four parts and gives "[2]", so the name becomes
            // the class name plus "[2]"; a tag with three or fewer parts keeps "[0]".
            String fragmentTabIndex = "[0]"; //默认为activity中的第一个fragment
            if (!TextUtils.isEmpty(fragment.getTag()) && fragment.getTag().contains(":")) {
                String[] tagSplit = fragment.getTag().split(":");
                if (tagSplit.length > 3) {
                    fragmentTabIndex = "[" + tagSplit[3] + "]";//activity中的fragment
                }
            }

            fragmentName = fragment.getClass().getName() + fragmentTabIndex;
        }
        return fragmentName;
    }



    public abstract void beforeOpenEventUpload(Fragment f, EventEntity eventEntity);

    public abstract void onUploadFragmentResumeEvent(Fragment f);

    public abstract void onUploadFragmentPauseEvent(Fragment f);
}
