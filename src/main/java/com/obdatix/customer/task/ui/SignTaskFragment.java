/*
 * Shows one paged list of the user's sign-up tasks and routes taps to task detail pages. The
 * arguments set the task type and category, which pick the statistics track position and go to the
 * presenter. loadData checks login and network, then asks the presenter for page pageNum, and the
 * presenter answers through showResult, badNet and the progress callbacks. pageNum is shared by
 * pull-to-refresh, load-more and refresh(), and the adapter is created on the first non-empty
 * page, then replaced or appended to. A broadcast with action UPDATE_SIGN_TASK_FRAGMENT triggers
 * refresh.
 */
package com.obdatix.customer.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.BaseSignTaskAdapter;
import com.obdatix.customer.task.adapter.SignTaskAdapter;
import com.obdatix.customer.task.contract.SignTaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.presenter.SignTaskListPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import java.util.List;

public class SignTaskFragment extends AbsFragment<SignTaskListContract.Presenter> implements SignTaskListContract.View2 {
    /**
     * Argument keys read in onCreate; both newInstance variants and getBundle write under these
     * same keys.
     */
    public static final String signTaskTypeKey = "signTaskType";
    public static final String categoryTagKey = "CATEGORY_TAG";
    private View rootView;
    private ListView listView;
    private BaseSignTaskAdapter adapter;
    private UpdateReceiver updateReceiver;
    private QtsEmptyView emptyView;
    private Context context;
    private View defaultView;
    private LoadMoreSwipeRefreshLayout refreshLayout;
    /**
     * Without arguments taskType is 0 and categoryTag -1, which sends onCreate into its last
     * fallback group.
     */
    private int taskType = 0;
    private int categoryTag = -1;
    /**
     * 1-based page index, reset to 1 by the refresh paths and incremented by load-more; showResult
     * compares it with 1 to choose between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize  = 10;
    /**
     * Set by showNotLoginState so the next onResume reloads, for example after returning from
     * login; cleared at the start of each loadData.
     */
    private boolean needReload;
    /**
     * Track position for click statistics; stays null when the category and type match none of the
     * branches in onCreate.
     */
    private TrackPositionIdEntity trackBean;

    public static SignTaskFragment newInstance(int type){
        SignTaskFragment fragment = new SignTaskFragment();
        Bundle args = new Bundle();
        args.putInt(signTaskTypeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static SignTaskFragment newInstance(int signTaskType,int categoryTag) {
        SignTaskFragment fragment = new SignTaskFragment();
        Bundle args = new Bundle();
        args.putInt(signTaskTypeKey, signTaskType);
        args.putInt(categoryTagKey,categoryTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the category is put, so a fragment built from this bundle keeps taskType 0.
     */
    public static Bundle getBundle(int categoryTag){
        Bundle args = new Bundle();
        args.putInt(categoryTagKey,categoryTag);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        taskType = args != null ? args.getInt(signTaskTypeKey, 0) : 0;
        categoryTag = args != null ? args.getInt(categoryTagKey,-1) : -1;
        // Category tags 1, 2 and 3 each map to one fixed position, while tag 0 and every other tag
        // choose by taskType 1 to 3 from two separate groups. For example, categoryTag -1 with
        // taskType 2 takes the middle entry of the last group, and taskType 0 there leaves
        // trackBean null.
        if (1 == categoryTag) {
            trackBean = new TrackPositionIdEntity(1117L, 1001L);
        } else if (2 == categoryTag) {
            trackBean = new TrackPositionIdEntity(1152L, 1001L);
        } else {
            if (categoryTag == 0) {
                if (1 == taskType) {
                    trackBean = new TrackPositionIdEntity(1112L, 1001L);
                } else if (2 == taskType) {
                    trackBean = new TrackPositionIdEntity(1113L, 1001L);
                } else if (3 == taskType) {
                    trackBean = new TrackPositionIdEntity(1114L, 1001L);
                }
            } else if (3 == categoryTag) {
                trackBean = new TrackPositionIdEntity(1162L, 1001L);
            } else {
                if (1 == taskType) {
                    trackBean = new TrackPositionIdEntity(1121L, 1001L);
                } else if (2 == taskType) {
                    trackBean = new TrackPositionIdEntity(1122L, 1001L);
                } else if (3 == taskType) {
                    trackBean = new TrackPositionIdEntity(1123L, 1001L);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // rootView is kept across view destruction, so a recreated view reuses the same hierarchy
        // and skips inflating, building a presenter and loading again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.task_base_list_layout, container, false);
            initViews();

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // The new presenter is not stored here; loadData calls the inherited presenter field,
            // so this must come before loadData.
            new SignTaskListPresenter(this, categoryTag);
            if (adapter == null || adapter.getCount() == 0) {
                // Posted so the spinner is set after the layout is attached. On a fresh view the
                // adapter is null, so the first page loads here.
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                loadData();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered once per fragment instance and unregistered only in onDestroy, so repeated
        // resumes keep a single receiver.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            getActivity().registerReceiver(updateReceiver, filter);
        }

        // Retries a load deferred by the logged-out state; updateVisibility then pushes the
        // current visible hint to the adapter.
        if (needReload) {
            loadData();
        }
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, such as when onResume never ran; that case is only logged.
        try {
            getActivity().unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            Log.e("unrigister","广播未注册");
        }
    }

    private void initViews() {
        listView = rootView.findViewById(R.id.base_list);
        listView.setDividerHeight(DensityUtil.dp2px(context,16));
        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = rootView.findViewById(R.id.empty);
        defaultView.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh restarts from page 1 so showResult replaces the list; load-more asks for
        // the next page so showResult appends.
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            loadData();
        });
        refreshLayout.setOnLoadListener(() -> {
            pageNum++;
            loadData();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
    }

    /**
     * The pos + 1 passed to statistics is 1-based, so the top row reports 1.
     */
    final void onListItemClick(AdapterView<?> l, View v, int pos, long id) {
        TaskBean taskBean = (TaskBean) l.getAdapter().getItem(pos);
        if(taskBean == null) {
            ToastUtils.showShortStr(context.getResources().getString(R.string.extras_error));
        } else {
            onItemClick(pos + 1, taskBean.taskBaseId);
            // Items with a non-zero category return early, so the apply-id routing below applies
            // only to category 0. Category 2 opens the success page with a price label, and status
            // 30 also opens the detail page, so a category 2 item with status 30 navigates twice.
            if (taskBean.category != 0) {
                if (taskBean.category == 2) {
                    String price = "";
                    // payType 1 labels the score with the points unit and payType 0 labels the
                    // price with the currency unit; any other payType passes an empty label.
                    if (taskBean.payType == 1) {
                        price = taskBean.score + "青豆";
                    } else if (taskBean.payType == 0) {
                        price = taskBean.price + "元";
                    }
                    RouteBuilder.newInstance("/smallTask/private_task_success").withString("KEY_PRICE_TAH", price).navigation();
                }
                if (30 == taskBean.status) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                }
                return;
            }
            // Without an apply id nothing opens; status 30 goes to the task detail page and every
            // other status to the sign-up detail page with both ids.
            if (taskBean.taskApplyId != 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("taskApplyId", taskBean.taskApplyId);
                bundle.putLong("taskBaseId", taskBean.taskBaseId);
                if (taskBean.status == 30) {
                    RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                } else {
                    RouteBuilder.newInstance("/smallTask/signDetail").withBundle(bundle).navigation(context);
                }
            }
        }
    }

    private void loadData() {
        // A logged-out user has any shown list cleared and sees the login prompt, a missing
        // network shows the retry state, and otherwise the presenter fetches page pageNum of
        // pageSize items for taskType.
        needReload = false;
        if (LogoutChecker.isLogout(context)) {
            if (adapter != null && adapter.getCount() > 0) {
                adapter.setSignTaskList(null);
            }
            showNotLoginState();
        } else {
            if (!NetworkUtil.isNetWork(context)) {
                showNoNetState();
            } else {
                presenter.getSignTaskListTask(pageNum, pageSize, taskType);
            }
        }
    }

    /**
     * 显示未登录状态
     */
    private void showNotLoginState() {
        // Re-arms the reload for the next onResume, which covers coming back from the login page
        // opened by the button.
        needReload = true;
        emptyView.setTitle(getString(R.string.no_login));
        emptyView.setButtonText("立即登录");
        emptyView.showButton(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_login_img);
        defaultView.setVisibility(View.VISIBLE);
        // 立即登录
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick(v);
            }
        });
    }

    final void onLoginClick(View v) {
        toLogin();
    }

    /**
     * Unlike the logged-out state this leaves needReload unset, so recovery relies on the retry
     * tap or a pull-to-refresh.
     */
    private void showNoNetState() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        // 重试
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });
    }

    /**
     * Shows the spinner itself because loadData does not; pageNum is kept, so a failed load-more
     * retries the same page.
     */
    final void onRetryClick(View v) {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    public void toLogin() {
        RouteBuilder.newInstance("/login/login").navigation(context);
    }

    private void showEmptyState() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);

        emptyView.setTitle("还没有任务单");
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setButtonText("点击刷新");

        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);

        // A tap on the empty view goes through refresh and reloads from page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick(v);
            }
        });
    }

    final void onEmptyClick(View v) {
        refresh();
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Clears both indicators because the same callback ends a refresh and a load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }

    private void showListState() {
        defaultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * TaskAnswerDetailFragment broadcasts this action after a successful submit; each broadcast
     * reloads page 1.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    @Override
    public void badNet() {
        showNoNetState();
    }

    @Override
    public void showResult(BaseResponse<TaskListBean> result) {
        // A null data block shows the empty state. A null result list shows it only on page 1, and
        // on later pages it keeps the list and stops load-more.
        TaskListBean data = result.getData();
        if (data == null) {
            showEmptyState();
        } else {
            List<TaskBean> steps = data.results;
            if (steps != null) {
                // isEnd switches load-more off. A final, empty page 1 shows the empty state;
                // otherwise the first non-empty result creates the adapter, and later results
                // replace the list on page 1 or append on other pages. For example, page 3 with 10
                // items and isEnd false appends them and keeps load-more on.
                if (data.isEnd) {
                    refreshLayout.setPullLoadEnable(false);
                } else {
                    refreshLayout.setPullLoadEnable(true);
                }
                if (data.isEnd && steps.size() == 0 && pageNum == 1) {
                    showEmptyState();
                } else {
                    if (adapter == null) {
                        // The third argument is true only for category 1, and the adapter receives
                        // the same track bean used for click statistics.
                        adapter = new SignTaskAdapter(this, steps, categoryTag == 1);
                        adapter.setTrackPositionIdEntity(trackBean);
                        listView.setAdapter(adapter);
                    } else {
                        if (pageNum == 1) {
                            adapter.setSignTaskList(steps);
                        } else {
                            adapter.addSignTaskList(steps);
                        }
                    }
                    // Applied on every result so a newly created adapter starts with the current
                    // visible hint.
                    adapter.setIsVisiable(getUserVisibleHint());
                    showListState();
                }
            } else {
                if (pageNum == 1) {
                    // 如果都没有数据
                    showEmptyState();
                }
                refreshLayout.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void refresh() {
        // Resetting to page 1 makes showResult replace the list instead of appending.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's countdown timers when the view goes; the adapter itself stays in its
        // field.
        if (adapter != null) {
            adapter.cancelAllCountDownTimer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Can run before the view exists; updateVisibility does nothing while the adapter is null.
        updateVisibility();
    }

    private void updateVisibility() {
        if (adapter != null) {
            adapter.setIsVisiable(getUserVisibleHint());
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(int posistion, long id) {
        // posistion is the 1-based row and id the task's base id, recorded against trackBean.
        EventStatistics.statisticTaskEventActionC(trackBean, posistion, id);
    }
}
