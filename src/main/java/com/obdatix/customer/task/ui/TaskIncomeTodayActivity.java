/*
 * Shows a paged list of today's completed tasks with an income header, and reports which list rows
 * users have actually seen. The presenter fetches pages and calls back into setTaskList or
 * showErrorFrag; pull-to-refresh, retry and load-more all go through the same pageNum and
 * pageSize. The adapter fills viewDataMap, which this activity shares, and a handler pass scans
 * that map after scrolls and data loads to send one exposure event per row each time it comes on
 * screen. Pausing clears the shown flags so rows are reported again later, and scrolling fades the
 * toolbar from transparent to white.
 */
package com.obdatix.customer.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.CompleteTodayTaskAdapter;
import com.obdatix.customer.task.contract.TodayTaskContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.customer.task.presenter.TodayTaskPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/smallTask/income_today")
public class TaskIncomeTodayActivity extends AbsBackActivity<TodayTaskContract.Presenter>
        implements LoadMoreRecyclerView.OnLoadMoreListener, TodayTaskContract.View2 {

    private TextView titleView;
    private CompleteTodayTaskAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    int scrollY = 0;
    /**
     * One-based page index; it is reset to 1 for refresh and retry, raised for load-more, and
     * rolled back when a page comes back empty.
     */
    int pageNum = 1;
    int pageSize = 20;
    private List<TaskBean> taskList = new ArrayList<>();
    private View nullDataLayout;
    private QtsEmptyView emptyView;
    private Context context;
    //埋点相关
    TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1191L, 1002L);
    public static final int MSG_STATISTIC = 1000;
    //存储每个view的位置
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //首先判断map层是否为空
            if (msg.what == MSG_STATISTIC && viewDataMap != null && viewDataMap.size() > 0) {
                //判断每个view的可见性
                for (Map.Entry<String, ViewAndDataEntity> map : viewDataMap.entrySet()) {
                    // Skips broken entries instead of failing the whole pass.
                    if (map.getKey() == null || map.getValue() == null) {
                        continue;
                    }

                    ViewAndDataEntity viewDataBean = map.getValue();

                    boolean inScreen = ViewLayoutUtil.isInScreen(viewDataBean.view, context);

                    // A null view ends the pass, so entries after it in the map are not visited
                    // this time.
                    if (viewDataBean.view == null) {
                        break;
                    }

                    Object v = viewDataBean.view.getTag();

                    // An untagged view that is on screen is reported once, unless its entry is
                    // already marked shown.
                    if (v == null && inScreen) {//从不可见-> 可见
                        if (!viewDataBean.isShow) {
                            EventStatistics.statisticNewEventActionP(
                                    viewDataBean.mPositionIdEntity, viewDataBean.mPositionThi, viewDataBean.jumpEntity);
                        }
                    } else {
                        // For a tagged view, the event is sent only when the tag equals this
                        // entry's key, so a view now holding some other key's tag is not reported
                        // under this entry.
                        if (map.getKey() != null && map.getKey().equals(v)) {
                            if (inScreen && !viewDataBean.isShow) {
                                EventStatistics.statisticNewEventActionP(
                                        viewDataBean.mPositionIdEntity, viewDataBean.mPositionThi, viewDataBean.jumpEntity);

                            }
                        }
                    }
                    // Storing the current visibility means the next pass only reports rows that
                    // went from off screen to on screen.
                    viewDataBean.isShow = inScreen;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_income_today;
    }

    @Override
    protected void initView() {
        // Set first because initContentView passes context to the layout manager and to the dp
        // conversion.
        context = this;
        // The presenter must exist before initContentView, which starts the first page load.
        presenter = new TodayTaskPresenter(this);
        initToolbar();
        initContentView();
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        setTitle("今日收入");
        titleView = findViewById(getToolbarTitleId());
        titleView.setTextColor(Color.WHITE);
        setDividerVisible(false);
        getToolbar().setNavigationIcon(R.drawable.back_white);
        // Runs after titleView is found, since changeToolBarAlpha styles it.
        changeToolBarAlpha(0);
    }

    private void initContentView() {
        nullDataLayout = findViewById(R.id.lay_null_data);
        emptyView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.rv_complete_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CompleteTodayTaskAdapter(taskList);
        adapter.setTrackPositionIdEntity(positionIdEntity);
        adapter.setComputerMap(viewDataMap);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greenStandard));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            presenter.getTaskList(pageNum, pageSize);
        });
        emptyView.setOnClickListener(new TaskIncomeTodayClickListener(this));
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                handler.sendEmptyMessage(MSG_STATISTIC);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY - dy;
                // scrollY collects minus dy, so its absolute value is the total scroll distance.
                // Example: 1080 px screen width and 44 dp = 132 px gives a divisor of about 676.8
                // - 132 = 544.8, so 200 px of scroll gives about 0.37 and the toolbar turns white.
                changeToolBarAlpha(Math.abs(scrollY) / (DensityUtil.getScreenWidth(TaskIncomeTodayActivity.this) / 1.5957447F - DensityUtil.dp2px(context, 44)));
            }
        });
        // Loads page 1 once, after every listener and the adapter are in place.
        presenter.getTaskList(pageNum, pageSize);
    }

    /**
     * Reloads the list from the first page, so setTaskList replaces the list rather than appending
     * to it.
     */
    final void onRetryClick(View view) {
        pageNum = 1;
        presenter.getTaskList(pageNum, pageSize);
    }


    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void changeToolBarAlpha(float changeAlpha) {
        // At a ratio of 0.3 or less, the toolbar stays transparent with white text and icon, at
        // full opacity. Above that, it switches to a white background and dark text, with opacity
        // set to the ratio.
        if (changeAlpha <= 0.3) {
            getToolbar().setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.WHITE);
            getToolbar().setNavigationIcon(R.drawable.back_white);
            getToolbar().setAlpha(1);
            titleView.setAlpha(1);
        } else {
            getToolbar().setBackgroundColor(Color.WHITE);
            titleView.setTextColor(getResources().getColor(R.color.c_424242));
            getToolbar().setNavigationIcon(R.drawable.back);
            getToolbar().setAlpha(changeAlpha);
            titleView.setAlpha(changeAlpha);
        }
    }

    @Override
    public void setTaskList(TodaySmallTaskEntity taskEntity) {
        nullDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A missing response counts as a failure: the page index is stepped back so the next
        // load-more asks for the same page again.
        if (taskEntity == null || taskEntity.getTodayTask() == null) {
            if (pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.showShortStr("网络错误，请稍后重试");
            return;
        }
        List<TaskBean> taskBeans = taskEntity.getTodayTask().results;
        if (taskBeans == null) {
            taskBeans = new ArrayList<>();
        }
        int size = 0;
        if (!ListUtils.isEmpty(taskBeans)) {
            size = taskBeans.size();
        }
        if (adapter != null) {
            //刷新UI
            adapter.setHeaderData(String.format(Locale.US, "%.2f", Double.valueOf(taskEntity.getMoney())));
            adapter.setShowText(taskEntity.isShowText(), taskEntity.getText());
        }

        // Load-more stays on only while the server reports more pages.
        if (taskEntity.getTodayTask().isEnd) {//不存在数据了
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }
        // Page 1 replaces the whole list, while later pages append. Example: with 20 rows held and
        // 20 more received, the insert starts at position 21 and counts 20.
        if (pageNum == 1) {
            taskList.clear();
            taskList.addAll(taskBeans);
            recyclerView.notifyDataSetChanged();
        } else {
            int currentCount = taskList.size();
            taskList.addAll(taskBeans);
            recyclerView.notifyItemRangeInserted(currentCount + 1, size);
        }

        // An empty list after merging keeps the header visible and shows the empty-task message
        // under it.
        if (taskList.size() == 0) {//有头没有数据
            showErrorFrag(3);
        }
        // Data has changed, so visibility is checked again to report rows that are now on screen.
        handler.sendEmptyMessage(MSG_STATISTIC);
    }

    @Override
    public void showErrorFrag(int type) {
        nullDataLayout.setVisibility(View.VISIBLE);
        final ImageView logo = nullDataLayout.findViewById(R.id.logo);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Type 2 hides the list and offers a retry button. Type 3 keeps the list and header and
        // shows no button. Any other type only makes the empty layout visible.
        if (type == 2) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setTitle(getString(R.string.net_work_msg));
            emptyView.setImage(com.obdatix.common.R.drawable.no_net);
            emptyView.showButton(true);
        } else if (type == 3) {
            emptyView.setTitle("");
            emptyView.setContent("还没有任务单，快去做任务吧～");
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
        }

    }

    @Override
    public void onLoadMore() {
        // The page index is raised before the request, so a failed response has to step it back.
        pageNum += 1;
        presenter.getTaskList(pageNum, pageSize);
    }

    /**
     * 恢复曝光状态
     */
    private void resetShowState() {
        if (viewDataMap != null && viewDataMap.size() > 0) {
            // No scheduler is set, so subscribe runs this loop at once on the calling thread. The
            // emitter never emits or completes.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e)
                        throws Exception {
                    for (Map.Entry<String, ViewAndDataEntity> item : viewDataMap.entrySet()) {
                        ViewAndDataEntity viewDataBean = item.getValue();
                        viewDataBean.isShow = false;
                    }
                }
            }).subscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the shown flags on pause lets rows still on screen be reported again on the
        // next statistic pass.
        resetShowState();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Stops the adapter's countdown before the activity is torn down.
            adapter.destroyCountDown();
        }
        super.onDestroy();
    }

}
