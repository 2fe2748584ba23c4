/*
 * Shows a pull-to-refresh page of task modules, a play list and a read list, loaded by a
 * presenter. The modules are laid out in the server's order, with empty modules moved to the end.
 * Each resume refreshes the data and asks the double-reward helper whether to show its popup, and
 * results returned from task screens feed that helper as well. Exposure tracking runs through
 * viewDataMap, which both list views receive. hideView clears every shown flag, and a handler
 * check posted 200 ms after each scroll or content load reports the views that have just come into
 * sight.
 */
package com.obdatix.customer.task.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.NewTaskHomeContract;
import com.obdatix.customer.task.component.TaskListView;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.presenter.FastRewardPresenter;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 极速赚钱页面
 */
@Route(path = "/smallTask/fast_reward_task")
public class FastRewardTaskMainActivity
        extends AbsActivity<NewTaskHomeContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NewTaskHomeContract.View2 {

    /**
     * Only message the scroll handler acts on. Any number of copies may be queued, since each
     * check reports only changes.
     */
    public static final int MSG_CHECK_VISIBILITY = 1000;

    /**
     * Module type codes as they appear in the order list. placeModule acts only on
     * MODULE_TYPE_PLAY and MODULE_TYPE_READ and skips any other value.
     */
    public static final int MODULE_TYPE_FIRST = 1;
    public static final int MODULE_TYPE_PLAY = 2;
    public static final int MODULE_TYPE_READ = 3;
    public static final int MODULE_TYPE_FOURTH = 4;

    private LinearLayout rootView;
    private ImageView backImage;
    private View placeHolderView;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView contentScrollView;
    private LinearLayout moduleContainer;
    private View emptyDataLayout;
    private QtsEmptyView emptyView;
    private TaskDoubleRewardManager doublePopupHelper;

    /**
     * Top margin in pixels placed above every module in the container.
     */
    private int moduleSpacing;

    private TaskListView playTaskListView;
    private TaskListView readTaskListView;
    /**
     * Rebuilt on each content load: modules with tasks go in orderedModules and empty ones in
     * deferredModules. The container shows the first list before the second.
     */
    private List<TaskListView> orderedModules;
    private List<TaskListView> deferredModules;

    /**
     * The popup entity goes to the double-reward helper, and the two list entities go to their
     * views in initView.
     */
    TrackPositionIdEntity popupTrackEntity = new TrackPositionIdEntity(1190L, 1001L);
    TrackPositionIdEntity bannerTrackEntity = new TrackPositionIdEntity(1190L, 1002L);
    TrackPositionIdEntity playListTrackEntity = new TrackPositionIdEntity(1190L, 1003L);
    TrackPositionIdEntity readListTrackEntity = new TrackPositionIdEntity(1190L, 1004L);

    /**
     * 针对不同模块，添加不同埋点信息的内容
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.m_task_activity_fast_reward_task_layout;
    }

    @Override
    protected void initView() {
        // The presenter is built with this view but not kept in this class; onRefresh reads the
        // inherited presenter field instead.
        new FastRewardPresenter(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        rootView = findViewById(R.id.m_task_fast_reward_task_root_view);
        backImage = findViewById(R.id.m_task_fast_reward_task_back_iv);
        placeHolderView = findViewById(R.id.m_task_fast_reward_task_place_holder_v);

        refreshLayout = findViewById(R.id.m_task_fast_reward_task_content_srl);
        contentScrollView = findViewById(R.id.m_task_fast_reward_task_content_nsv);
        refreshLayout.setProgressViewOffset(true, -20, 100);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        moduleContainer = findViewById(R.id.m_task_fast_reward_task_module_container_ll);

        emptyDataLayout = findViewById(R.id.lay_null_data);
        emptyView = findViewById(R.id.empty);

        playTaskListView = new TaskListView(this);
        // The shared viewDataMap is handed to both list views, so anything they put in it is
        // checked by scrollHandler.
        playTaskListView.setTrackUtils(playListTrackEntity, viewDataMap, 22);

        readTaskListView = new TaskListView(this);
        readTaskListView.setActivity(this);
        readTaskListView.setTrackUtils(readListTrackEntity, viewDataMap, 22);

        doublePopupHelper = new TaskDoubleRewardManager(this, rootView, popupTrackEntity);

        // getDimension returns a float pixel size, which is truncated here to whole pixels.
        moduleSpacing = (int) getResources().getDimension(R.dimen.dimen_4dp);

        bindListeners();
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the main
     * thread's looper, where the activity is built.
     */
    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_VISIBILITY) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> item : viewDataMap.entrySet()) {
                        if (item.getKey() != null && item.getValue() != null) {
                            ViewAndDataEntity data = item.getValue();
                            boolean isVisible = ViewLayoutUtil.isInView(data.view, placeHolderView);
                            // Only a change of state does anything. A view coming into sight is
                            // reported once and marked shown, and a view leaving sight is only
                            // marked not shown. Repeated checks while it stays visible send
                            // nothing, and scrolling it out and back in reports it again.
                            if (data.isShow != isVisible) {
                                if (isVisible) {
                                    EventStatistics.statisticNewEventActionP(data.mPositionIdEntity, data.mPositionThi, data.jumpEntity);
                                    LogUtil.i("-->", "show: "
                                            + "positionFir = " + data.mPositionIdEntity.positionFir
                                            + "\tpositionSec = " + data.mPositionIdEntity.positionSec
                                            + "\tpositionThi = " + data.mPositionThi
                                            + "\tevent_type = 1");
                                }
                                data.isShow = isVisible;
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first after creation; initView itself loads no
        // data.
        onRefresh();
        queryDoublePopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the shown flags makes views that are visible after returning count as new
        // exposures.
        hideView();
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        backImage.setOnClickListener(this);
        // The empty view's retry goes through a method reference rather than onClick.
        emptyView.setOnClickListener(this::retryRefresh);
        // Each scroll callback posts another delayed check without removing pending ones. The
        // state comparison in the handler keeps repeated checks from sending duplicate events.
        contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBILITY, 200));
    }

    final void retryRefresh(View v) {
        onRefresh();
    }

    private void queryDoublePopup() {
        if (doublePopupHelper != null) {
            doublePopupHelper.queryDoublePopupIfNeed();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Flags are cleared before the request, so the check after new content arrives reports
            // every visible view again.
            hideView();
            if (presenter != null) {
                presenter.queryFastRewardTaskList();
            }
        }
    }

    @Override
    public void showContentLayout(NewTaskHomeBean taskBean) {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.GONE);

        // The same two list views are reused on every load, so they must be detached first:
        // Android rejects adding a view that already has a parent.
        moduleContainer.removeAllViews();
        if (orderedModules == null) {
            orderedModules = new ArrayList<>();
        } else {
            orderedModules.clear();
        }
        if (deferredModules == null) {
            deferredModules = new ArrayList<>();
        } else {
            deferredModules.clear();
        }

        // Example: order [3, 2] with no play tasks but some read tasks puts the read view in
        // orderedModules and the play view in deferredModules, so read appears above play. An
        // empty order leaves the container empty.
        List<Integer> modules = taskBean.order;
        if (!ListUtils.isEmpty(modules)) {
            for (Integer moduleType : modules) {
                placeModule(moduleType, taskBean);
            }
        }

        // One params object, with a top margin of moduleSpacing, is shared by every module added
        // here.
        LinearLayout.LayoutParams moduleLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moduleLayoutParams.setMargins(0, moduleSpacing, 0, 0);
        if (!ListUtils.isEmpty(orderedModules)) {
            for (TaskListView taskListView : orderedModules) {
                moduleContainer.addView(taskListView, moduleLayoutParams);
            }
        }
        if (!ListUtils.isEmpty(deferredModules)) {
            for (TaskListView taskListView : deferredModules) {
                moduleContainer.addView(taskListView, moduleLayoutParams);
            }
        }

        // Both views receive their data even when the order list left them out of the container.
        if (playTaskListView != null) {
            playTaskListView.setData(taskBean.play, 1);
        }
        if (readTaskListView != null) {
            readTaskListView.setData(taskBean.read, 3);
        }

        // Posts a check 200 ms later, so modules already on screen are reported without waiting
        // for a scroll.
        scheduleVisibilityCheck();
    }

    /**
     * 延迟校验模块埋点
     */
    private void scheduleVisibilityCheck() {
        if (placeHolderView != null && scrollHandler != null) {
            scrollHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBILITY, 200);
        }
    }

    private void placeModule(Integer moduleType, NewTaskHomeBean taskBean) {
        // moduleType is unboxed for the comparison, so a null entry in the order list throws here.
        if (moduleType == MODULE_TYPE_PLAY) {
            if (taskBean.play == null || ListUtils.isEmpty(taskBean.play.tasks)) {
                deferredModules.add(playTaskListView);
            } else {
                orderedModules.add(playTaskListView);
            }
        } else if (moduleType == MODULE_TYPE_READ) {
            // The read module counts as empty only when both of its task lists are empty, while
            // play needs only its one list to be empty.
            if (taskBean.read == null || (ListUtils.isEmpty(taskBean.read.tasks) && ListUtils.isEmpty(taskBean.read.yytTasks))) {
                deferredModules.add(readTaskListView);
            } else {
                orderedModules.add(readTaskListView);
            }
        }
    }

    @Override
    public void showNoNetLayout() {
        refreshLayout.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.net_work_msg));
        emptyView.setImage(com.obdatix.common.R.drawable.no_net);
        // Only the no-network state offers the retry button; showNoDataLayout hides it.
        emptyView.showButton(true);
    }

    @Override
    public void showNoDataLayout() {
        refreshLayout.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.no_data));
        emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
        emptyView.showButton(false);
    }

    @Override
    public void showSwipeProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes 333 and 1001 differ only in the last value passed to setTaskData. Both
        // require RESULT_OK, non-null data, and an activity that is neither finishing nor
        // destroyed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 333:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        // Missing extras fall back to -1 for the pay type and apply id, and to
                        // null for the count.
                        int payType = data.getIntExtra("key_task_pay_type", -1);
                        String payCount = data.getStringExtra("key_task_pay_count");
                        long taskApplyId = data.getLongExtra("taskApplyId", -1);
                        if (doublePopupHelper != null) {
                            doublePopupHelper.setTaskData(payType, payCount, taskApplyId, 7);
                            doublePopupHelper.queryDoubleGuidePopup();
                        }
                    }
                    break;
                case 1001:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        int payType = data.getIntExtra("key_task_pay_type", -1);
                        String payCount = data.getStringExtra("key_task_pay_count");
                        long taskApplyId = data.getLongExtra("taskApplyId", -1);
                        if (doublePopupHelper != null) {
                            doublePopupHelper.setTaskData(payType, payCount, taskApplyId, 6);
                            doublePopupHelper.queryDoubleGuidePopup();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click with the tracker before handling it; only the back button is routed
        // here.
        ViewEventTracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.m_task_fast_reward_task_back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doublePopupHelper != null) {
            doublePopupHelper.onDestroy();
            // Nulling the helper makes queryDoublePopup and onActivityResult skip it after
            // destruction.
            doublePopupHelper = null;
        }
    }

    /**
     * Called from onPause and before each refresh.
     */
    public void hideView() {
        // Resets every isShow flag on the calling thread. The ConcurrentHashMap iterator tolerates
        // entries being added during the walk.
        Observable.create(e -> {
            if (viewDataMap != null && viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> item : viewDataMap.entrySet()) {
                    if (item != null) {
                        ViewAndDataEntity viewAndDataEntity = item.getValue();
                        if (viewAndDataEntity != null) {
                            viewAndDataEntity.isShow = false;
                        }
                    }
                }
            }
        }).subscribe();
    }
}
