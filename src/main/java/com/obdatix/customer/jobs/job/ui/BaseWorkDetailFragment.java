/*
 * Records exposure statistics for tracked views as a scroll view scrolls, and keeps a bottom
 * job-info popup in step with pause and resume, as a base for job detail fragments. Scrolling,
 * onResume and reShow each post a delayed message. The handler then compares each tracked view's
 * current visibility with its stored isShow flag and logs an event only when a view goes from
 * hidden to visible. hideView clears every flag on pause, so views still on screen are counted
 * again after resume. Static and instance helpers format job dates, build info lines and check
 * login before applying.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.jobs.job.component.JobInfoDialog;
import com.obdatix.customer.jobs.job.contract.JobDetailContract;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.event.RefreshEvent;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：职位详情页顶级基类
 */
public abstract class BaseWorkDetailFragment<T extends BasePresenter2> extends AbsFragment<T> implements Consumer {
    /**
     * The handler acts only on messages with this what value and ignores all others.
     */
    public static final int MSG_CHECK_VISIBILITY = 1000;
    private static final String TAG = BaseWorkDetailFragment.class.getSimpleName();
    /**
     * Created on the first showJobInfoDialog call and reused by later calls.
     */
    public JobInfoDialog jobInfoDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under TAG here and unregistered under the same tag in onDestroy, so events
        // reach accept() for the whole fragment lifetime.
        EventBusProvider.getEventBus().register(this, TAG);
    }

    /**
     * The reference view that isInView measures against: the NestedScrollView itself, or the
     * anchor passed to the two-argument addTrackerScrollListener.
     */
    public View scrollView;
    /**
     * A concurrent map, written by hideView() and iterated by the handler, both on the thread
     * that created it.
     */
    public Map<String, ViewAndDataEntity> trackedViews = new ConcurrentHashMap<>();
    /**
     * Set only by showJobInfoDialog; onResume shows the dialog again against this view.
     */
    private View anchorView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * visibility checks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_VISIBILITY && trackedViews != null && trackedViews.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> data : trackedViews.entrySet()) {
                    if (data.getKey() != null && data.getValue() != null) {
                        ViewAndDataEntity itemData = data.getValue();
                        boolean currentVisible = ViewLayoutUtil.isInView(itemData.view, scrollView);
                        // Only a change of state counts. A view that stays visible through several
                        // checks logs once, and it must first be marked hidden before it can log
                        // again.
                        if (itemData.isShow != currentVisible) {
                            if (currentVisible) {
                                EventStatistics.statisticNewEventActionP(itemData.mPositionIdEntity, itemData.mPositionThi, itemData.jumpEntity);
                            }
                            itemData.isShow = currentVisible;
                        }
                    }
                }
            }
        }
    };

    /**
     * Scroll events still come from the NestedScrollView, but a non-null anchorView replaces it as
     * the visibility reference, so bounds are measured against the anchor.
     */
    public void addTrackerScrollListener(NestedScrollView scrollView, View anchorView) {
        addTrackerScrollListener(scrollView);
        if (anchorView != null) {
            this.scrollView = anchorView;
        }
    }

    public void addTrackerScrollListener(NestedScrollView scrollView) {
        if (scrollView != null) {
            this.scrollView = scrollView;
            scrollView.setOnScrollChangeListener(new OnCustomScrollViewListener());
        }
    }

    public class OnCustomScrollViewListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
            Log.d(TAG, " onScrollChange = scrollY" + scrollY + "\noldScrollY" + oldY);
            // No earlier message is cancelled. A burst of scroll callbacks therefore queues one
            // check per callback, and each check measures positions at the moment it runs.
            scheduleVisibilityCheck();
        }
    }

    private void scheduleVisibilityCheck() {
        // Visibility is measured 300 ms after the trigger, not at the moment of the trigger.
        handler.sendEmptyMessageDelayed(MSG_CHECK_VISIBILITY, 300);
    }


    @Override
    public void accept(Object o) throws Exception {
        // Passes false to needReshow, undoing the true that onPause set when it dismissed a
        // showing dialog.
        if (o instanceof RefreshEvent) {
            if (jobInfoDialog != null)  jobInfoDialog.needReshow(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus().unregister(this, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both a dialog and an anchor must exist; a dialog that was never shown has no anchor.
        if (jobInfoDialog != null && anchorView != null) {
            jobInfoDialog.reShow(anchorView);
        }
        // onPause cleared every isShow flag, so views visible at this check log their exposure
        // again.
        reShow();
    }

    /**
     * Declared for subclasses to implement; nothing in this class calls it.
     */
    public abstract void onActivityResultSelf(int requestCode, int resultCode, Intent data);

    @Override
    public void onPause() {
        super.onPause();
        // Only a showing dialog is dismissed and marked for reshow; a dialog that is already
        // hidden keeps its flag.
        if (jobInfoDialog != null && jobInfoDialog.isShowing()) {
            jobInfoDialog.dismiss();
            jobInfoDialog.needReshow(true);
        }
        hideView();
    }

    //对当前页数据重新统计
    public void reShow() {
        // Until addTrackerScrollListener has received a non-null view, scrollView is null and no
        // check is scheduled.
        if (scrollView == null || handler == null) return;
        scheduleVisibilityCheck();
    }

    //隐藏时只需控制埋点状态false即可,下次合适的时候再进行统计
    public void hideView() {
        // Schedulers.trampoline() runs the work on the calling thread, so the flags are cleared
        // within this call, before onPause returns.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (trackedViews != null && trackedViews.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = trackedViews.entrySet().iterator();
                    while (iterator.hasNext()) {
                        ViewAndDataEntity data = iterator.next().getValue();
                        // Only the flag is reset; entries stay in the map so they can be counted
                        // again later.
                        data.isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }


    /**
     * The first call builds the dialog from every argument. Later calls pass only recommendJob,
     * through setMultiJobs, so the position, dates, listener and tracking entity from the first
     * call stay in place.
     */
    public void showJobInfoDialog(View anchorView, long position, PartJobRecommend recommendJob, List<String> jobDate, JobInfoDialog.MultiJobsListener iPlusMultiJobs, TrackPositionIdEntity trackPositionIdEntity) {
        this.anchorView = anchorView;
        if (jobInfoDialog == null) {
            jobInfoDialog = new JobInfoDialog(getContext(), position, recommendJob,
                    jobDate, iPlusMultiJobs, trackPositionIdEntity);
            jobInfoDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        } else {
            jobInfoDialog.setMultiJobs(recommendJob);
            jobInfoDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }

    }

    public void setMultiDialogEnabled(@Nullable String toast, boolean enabled) {
        if (jobInfoDialog != null && jobInfoDialog.isShowing()) {
            jobInfoDialog.setBtnEnabled(toast, enabled);
        } else {
            if (!TextUtils.isEmpty(toast)) ToastUtils.showShortStr(toast);
        }
    }

    /**
     * Keeps the dates that are today or later and joins them as MM.dd separated by "、". The string
     * comparison works because zero-padded yyyy-MM-dd sorts in date order, and spaces are removed
     * before comparing.
     */
    public static String getSimpleDate(String[] jobDate) {
        String nowTime = TimeUtils.formatDate("yyyy-MM-dd", new Date());
        StringBuilder dateStrings = new StringBuilder();
        List<String> jobDates = new ArrayList<>();
        for (String date : jobDate) {
            date = date.replace(" ", "");
            if (date.compareTo(nowTime) >= 0) {
                jobDates.add(date);
                date = date.replaceAll("-", ".");
                // After the dashes become dots, the first five characters are the year and its
                // dot, so this leaves MM.dd.
                date = date.substring(5, date.length());
                dateStrings.append(date).append("、");
            }
        }
        String temp = dateStrings.toString();
        // Removes the trailing separator. When no date is kept, the result is an empty string.
        if (temp.length() > 1) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    /**
     * Returns up to three lines, in order: date description, time, address. Empty values are
     * skipped, and so are the placeholder texts that mean the date or time is unrestricted.
     */
    public List<String> buildJobBaseInfo(WorkDetailEntity detailEntity) {
        List<String> jobInfo = new ArrayList<>();
        if (!TextUtils.isEmpty(detailEntity.getJobDateDesc())
                && !detailEntity.getJobDateDesc().equals("任意日期")
                && !detailEntity.getJobDateDesc().equals("不限工作日期")) {
            jobInfo.add(detailEntity.getJobDateDesc());
        }
        if (!StringUtils.isEmpty(detailEntity.getJobTime())
                && !detailEntity.getJobTime().equals("不限工作时间")
                && !detailEntity.getJobTime().equals("不限工作时段")
                && !detailEntity.getJobTime().equals("不限")) {
            jobInfo.add(detailEntity.getJobTime());
        }
        if (!StringUtils.isEmpty(detailEntity.getAddressDetail())) {
            jobInfo.add(detailEntity.getAddressDetail());
        }
        return jobInfo;
    }

    public void checkLocation(WorkDetailEntity detailEntity,
                              SparseArray attachments,
                              Map<String, Boolean> stringBooleanMap,
                              String locationCity,
                              JobDetailContract.JobDetailPresenter presenter, boolean fromSignClick) {
        // A logged-out user is sent to the login route, and the presenter is not called.
        if (LogoutChecker.isLogout(getContext())) {
            RouteBuilder.newInstance("/login/login").navigation(getContext());
            return;
        }
        // Passes null as the fourth argument; locationCity is not forwarded.
        presenter.getApplyValidateState(attachments,
                stringBooleanMap, detailEntity, null, fromSignClick);
    }

}
