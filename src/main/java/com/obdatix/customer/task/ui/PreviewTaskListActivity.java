/*
 * Shows a preview list of upcoming tasks taken from MdAdManager's sign list. loadSignList requests
 * one page of up to 50 entries, sorts them by date, wraps each non-null AdData in a TaskBean with
 * category 5, and passes the list to showTaskList, which moves to the UI thread and shows the
 * list, a no-data view or a network error view. A reload comes from a swipe, the retry button,
 * every resume, or any MDCuidEvent from the event bus. Tapping an item needs a login and a
 * non-empty IntegralTaskHelper.pendingTag; only items dated today go to IntegralTaskHelper, and
 * later ones get a toast with their date.
 */
package com.obdatix.customer.task.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabevia.sdk.mdsdk.MdAdManager;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.AdLoadListener;
import com.obdatix.common.component.AutoAndVpSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskListAdapter2;
import com.obdatix.customer.task.entity.MDCuidEvent;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@Route(path = "/smallTask/demo_task_pre")
public class PreviewTaskListActivity extends BaseBackActivity implements SwipeRefreshLayout.OnRefreshListener, Consumer<Object> {
    private static final String TAG = PreviewTaskListActivity.class.getSimpleName();
    private AutoAndVpSwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private WrapLinearLayoutManager layoutManager;
    private View nullDataView;
    private TaskListAdapter2 adapter;
    private QtsEmptyView emptyView;
    private IntegralTaskHelper integralTaskHelper;
    /**
     * Set only by onRefresh and cleared by hideProgress, so swipe and retry refreshes are skipped
     * while one is running; the first posted load and the onResume loads do not set it.
     */
    private boolean loading = false;
    /**
     * Reset to 1 on refresh and not advanced anywhere here, since load-more stays off.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    /**
     * Given to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never reassigned, so the reference the adapter got stays the one that is updated.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1119L, 1001L);


    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_pre_task_list;
    }

    @Override
    protected void initView() {
        setTitle("任务预告");
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = findViewById(R.id.rv_task_common);
        nullDataView = findViewById(R.id.lay_null_data);
        emptyView = findViewById(R.id.empty);
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new WrapLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskListAdapter2(this, taskList, 3);
        adapter.setTrackPositionIdEntity(trackPosition);
        adapter.setIsVisiable(true);
        adapter.setTaskClickListener(new TaskListAdapter2.TaskClickListener() {
            @Override
            public void onWeChatTaskClick(TaskBean taskBean, int taskItemPosition) {

            }

            @Override
            public void onMDTaskClick(AdData data, boolean isSecond, int position) {
                // Checks run in order: a logged-out user is sent to the login route, an empty
                // pendingTag shows a wait toast, and otherwise the ad's date decides whether the
                // task can be claimed now.
                if (LogoutChecker.isLogout(PreviewTaskListActivity.this)) {
                    RouteBuilder.newInstance("/login/login").navigation();
                } else if (TextUtils.isEmpty(IntegralTaskHelper.pendingTag)) {
                    ToastUtils.showCustomizeToast(PreviewTaskListActivity.this, "正在更新数据中，请稍等一下哦~");
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.DATE, 0);
                    // Both sides are yyyy-MM-dd text compared as plain strings, so the ad's date
                    // has to use exactly that form to count as today.
                    String currentDateStr = dateFormat.format(instance.getTime());
                    String adDateStr = data.getDate();
                    if (currentDateStr.equals(adDateStr)) {
                        // The helper is created on the first claimable tap and reused after that;
                        // onResume and onDestroy only forward to it once it exists.
                        if (integralTaskHelper == null)
                            integralTaskHelper = new IntegralTaskHelper(PreviewTaskListActivity.this);
                        integralTaskHelper.clickIntegralTask(data, 1119);
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // A date that fails to parse, including a null one, throws and is
                            // caught, so that tap shows nothing; an empty formatted date also
                            // shows no toast.
                            Date date = simpleDateFormat.parse(data.getDate());
                            String taskDate = TimeUtils.getTaskTimeFormatText(date);
                            if (!TextUtils.isEmpty(taskDate)) {
                                ToastUtils.showCustomizeToast(PreviewTaskListActivity.this, "该任务" + taskDate + "才能领取哦");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(false);
        // The retry button takes the same path as a swipe, including the loading guard.
        emptyView.setOnClickListener(this::onRetryClick);

        // Posted so the spinner and the first load start after the layout has been attached and
        // laid out.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadSignList();
            }
        });

        // Registered as a Consumer under TAG, so events arrive in accept; onDestroy unregisters
        // with the same tag.
        EventBusProvider.getEventBus().register(this, TAG);
    }

    final void onRetryClick(View view) {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (integralTaskHelper != null) {
            integralTaskHelper.onResume();
        }
        // adapter is non-null once initView has run, so every resume after that shows the spinner
        // and reloads the list.
        if (adapter != null) {
            adapter.setIsVisiable(true);
            refreshLayout.setRefreshing(true);
            loadSignList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setIsVisiable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (integralTaskHelper != null) {
            integralTaskHelper.onDestory();
        }
        EventBusProvider.getEventBus().unregister(this, TAG);
    }

    public void showProgress() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Each load result reaches here through showTaskList, so clearing loading here is what lets
     * onRefresh run again.
     */
    public void hideProgress() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            pageIndex = 1;
            loadSignList();
        }
    }

    private void loadSignList() {
        // Every callback outcome goes through showTaskList, which switches to the UI thread before
        // touching views.
        MdAdManager.getInstance(this).getSignListAsync(this, new AdLoadListener() {
            @Override
            public void onLoadAdSuccess(List<AdData> data) {
                List<TaskBean> taskBeanList = new ArrayList<>();
                if (!ListUtils.isEmpty(data)) {
                    // Zero-padded yyyy-MM-dd strings sort lexically in calendar order. Entries
                    // with a null or empty date sort first.
                    Collections.sort(data, new Comparator<AdData>() {
                        @Override
                        public int compare(AdData o1, AdData o2) {
                            String d1 = o1 == null || o1.getDate() == null ? "" : o1.getDate();
                            String d2 = o2 == null || o2.getDate() == null ? "" : o2.getDate();
                            return d1.compareTo(d2);
                        }
                    });
                    for (AdData adData : data) {
                        // Null entries are dropped after sorting, so the list shown can be shorter
                        // than the page returned.
                        if (adData == null) continue;
                        TaskBean taskBean = new TaskBean();
                        taskBean.adData = adData;
                        taskBean.category = 5;
                        taskBeanList.add(taskBean);
                    }
                }
                // An empty page, or one holding only nulls, gives an empty list, which
                // showTaskList treats as no data.
                showTaskList(taskBeanList);
            }

            @Override
            public void onLoadAdFailure() {
                // null marks failure, distinct from the empty list of onAdEmpty, so showTaskList
                // can choose the error view over the no-data view.
                showTaskList(null);
            }

            @Override
            public void onAdEmpty() {
                showTaskList(new ArrayList<TaskBean>());
            }
        }, pageIndex, pageSize);
    }

    private void showTaskList(final List<TaskBean> tasks) {
        PreviewTaskListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                // Three outcomes: null shows a toast and the network error view, an empty list
                // shows the no-data view, and anything else replaces the current items.
                if (tasks == null) {
                    ToastUtils.showShortStr("数据请求一次，请稍后重试");
                    noNet();
                } else if (ListUtils.isEmpty(tasks)) {
                    noData();
                } else {
                    initTaskList(tasks, true);
                }
            }
        });
    }

    public void initTaskList(final List<TaskBean> list, boolean isEnd) {
        // The empty overlay is hidden first; the noData branch shows it again.
        nullDataView.setVisibility(View.GONE);
        if (ListUtils.isEmpty(list)) {
            noData();
        } else {
            taskList.clear();
            // isEnd true turns load-more off; showTaskList always passes true.
            if (isEnd) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            taskList.addAll(list);
            recyclerView.notifyDataSetChanged();
        }
    }

    public void noNet() {
        nullDataView.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.net_work_msg));
        emptyView.setImage(com.obdatix.common.R.drawable.no_net);
        emptyView.showButton(true);
        // Old items are cleared so they do not stay listed behind the error view, and the retry
        // button is shown so the user can reload.
        taskList.clear();
        recyclerView.notifyDataSetChanged();
    }


    public void noData() {
        nullDataView.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.no_data));
        emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
        emptyView.showButton(true);
        taskList.clear();
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void accept(Object object) throws Exception {
        // Objects of any other type from the bus are ignored.
        if (object instanceof MDCuidEvent) {
            onRefresh();
        }
    }
}
