/*
 * Receives static callbacks for view clicks, adapter and expandable-list clicks, dialog and widget
 * changes, and fragment lifecycle changes. Click-style callbacks funnel into onClick(View), which,
 * when enabled, resolves an event id on an RxJava io thread, builds an event with the current and
 * referring page ids and the resolver's remark, and hands it to the QTracker instance. While
 * collecting is set, each resolved id is also appended to clickedIds under the class lock.
 * Fragment resume, pause, visibility-hint and hidden-state callbacks add or remove entries in
 * fragmentViews. All state is public static and shared by every caller.
 */
package com.quanovan.mobile.track;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.quanovan.mobile.tracking.util.EventIdResolver;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件跟踪代理类，接收外部的事件调用
 */

public class ViewEventTracker {
    /**
     * Checked only by onClick(View), so when false no click events are built or collected, yet the
     * other callbacks still log and fragmentViews is still updated.
     */
    public static boolean enabled = true;

    private static final String TAG = ViewEventTracker.class.getSimpleName();

    public static long intervalMillis = 1000;
    //是否正在收集click事件
    public static boolean collecting = false;
    //收集中记录的点击eventId
    public static List<String> clickedIds = new ArrayList<>();

    public static List<String> pendingIds = new ArrayList<>();
    public static List<String> sentIds = new ArrayList<>();
    public static List<String> ignoredIds = new ArrayList<>();

    //fragment hashCode -> (view hashCode, fragment类名)
    public static HashMap<Integer, Pair<Integer, String>> fragmentViews = new HashMap<>();


    /**
     * Returns at once; the event is built and queued later on an io-scheduler thread, so the
     * caller never sees the event id or any failure.
     */
    public static void onClick(final View view) {
        Log.d(TAG, "---->View onClick");
        if (enabled) {
            // The subscription is not kept, so queued work cannot be cancelled, and several clicks
            // may be processed concurrently on different io threads.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // A null view produces no event and no collected id.
                    if (view != null) {
                        //获取埋点事件id
                        String eventId = EventIdResolver.getEventId(view);
                        Log.e(TAG, "click view eventId = " + eventId);

                        // The remark is read from the resolver's static field after getEventId has
                        // run for this view.
                        Log.d(TAG, "-- click remark=" + EventIdResolver.remarkJson);
                        EventEntity behavior = new EventEntity.EventBuider()
                                .setEventType(2)
                                .setCurrentId(QTracker.getCurrentPageId())
                                .setReferId(QTracker.getCurrentPageReferId())
                                .setRemark(EventIdResolver.remarkJson)
                                .setEventId(eventId)
                                .builder(false);
                        // The event is queued before the collecting check, so collection never
                        // stops an event from being sent.
                        QTracker.getInstance().addEvent(behavior);
                        if (collecting) {
                            // clickedIds is a plain ArrayList appended from io threads, so appends
                            // are serialised on the class monitor; collecting itself is read
                            // outside the lock.
                            synchronized (ViewEventTracker.class) {
                                clickedIds.add(eventId);
                            }
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Dialog clicks are only logged and create no event.
     */
    public static void onClick(final Object obj, DialogInterface dialog, int which) {
        Log.d(TAG, "---->DialogInterface onClick");
    }

    /**
     * Only the item view is forwarded; adapter, position and id are dropped, so the event id
     * depends solely on that view.
     */
    public static void onItemClick(final Object obj, AdapterView adapter,
                                   View view, int position, long id) {
        Log.d(TAG, "---->AdapterView onItemClick");
        onClick(view);
    }

    public static void onItemSelected(final Object obj, AdapterView adapter,
                                      View view, int position, long id) {
        Log.d(TAG, "---->AdapterView onItemSelected");
        onClick(view);
    }

    public static void onGroupClick(final Object obj, ExpandableListView adapter,
                                    View view, int position, long id) {
        Log.d(TAG, "---->ExpandableListView onGroupClick");
        onClick(view);
    }

    public static void onChildClick(final Object obj, ExpandableListView adapter,
                                    View view, int groupPosition, int childPosition, long id) {
        Log.d(TAG, "---->ExpandableListView onChildClick");
        onClick(view);
    }

    /**
     * SeekBar, RatingBar, RadioGroup and CompoundButton callbacks only log and record nothing.
     */
    public static void onStopTrackingTouch(final Object obj, SeekBar view) {
        Log.d(TAG, "---->SeekBar onStopTrackingTouch");
    }

    public static void onRatingChanged(final Object obj, RatingBar rating, float v, boolean b) {
        Log.d(TAG, "---->RatingBar onRatingChanged");
    }

    public static void onCheckedChanged(final Object obj, RadioGroup group, int i) {
        Log.d(TAG, "---->RadioGroup onCheckedChanged");
    }

    public static void onCheckedChanged(final Object obj, CompoundButton button, boolean b) {
        Log.d(TAG, "---->CompoundButton onCheckedChanged");
    }

    /**
     * Resume registers and pause unregisters; resuming twice without a pause just overwrites the
     * same entry.
     */
    public static void onFragmentResume(Object obj) {
        registerFragment(obj);
    }

    public static void onFragmentPause(Object obj) {
        unregisterFragment(obj);
    }

    private static boolean isTrackable(Fragment obj) {
        return true;
    }

    private static boolean isTrackable(android.app.Fragment obj) {
        return true;
    }

    /**
     * Any object may be passed, since registerFragment stores nothing for non-fragments.
     */
    public static void setFragmentUserVisibleHint(Object object, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            registerFragment(object);
        } else {
            unregisterFragment(object);
        }
    }

    public static void onFragmentHiddenChanged(Object object, boolean hidden) {
        // hidden is inverted, so hiding a fragment removes its entry and showing it adds one.
        setFragmentUserVisibleHint(object, !hidden);
    }

    /**
     * Before a fragment's view exists or after it is destroyed, getView() gives null and nothing
     * is stored.
     */
    private static void registerFragment(Object object) {
        View view = null;
        if (object instanceof  android.app.Fragment) {
            view = ((android.app.Fragment) object).getView();
        } else if (object instanceof Fragment) {
            view = ((Fragment) object).getView();
        }

        if (view != null) {
            int viewId = view.hashCode();
            // Keys and view ids are hash codes, not references, so the map holds neither object; a
            // fragment with hash 123 and view hash 456 in class HomeFragment stores 123 -> (456,
            // "HomeFragment").
            fragmentViews.put(object.hashCode(), new Pair<>(viewId, object.getClass().getSimpleName()));
        }
    }

    /**
     * Removal needs only the fragment's hash code, so it works after the view is gone; null is
     * ignored.
     */
    private static void unregisterFragment(Object object) {
        if (object != null) {
            fragmentViews.remove(object.hashCode());
        }
    }

}
