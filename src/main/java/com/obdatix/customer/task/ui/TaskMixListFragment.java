/*
 * Shows one paged list of tasks, either the easy set or the high-salary set chosen by a category
 * argument, with pull-to-refresh, load-more and an empty or no-network view. Refresh and load-more
 * change the shared page counter and call requestTaskList, which passes page, page size and a
 * category id to the presenter. The presenter answers through showTaskList, showNoDataLayout,
 * showNoNetLayout and the progress callbacks. The loading flag is set before each user-triggered
 * request and cleared in hideProgress, which keeps refresh and load-more from overlapping. Tapping
 * an item routes to a detail screen or a WeChat mini program, and both a broadcast and a return
 * from the mini program trigger a refresh.
 */
package com.obdatix.customer.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.component.AutoAndVpSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskMixListAdapter;
import com.obdatix.customer.task.contract.TaskListQueryContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.presenter.ClassifiedTaskPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.WXMiniLauncher;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Easy/high salary task list
 */
public class TaskMixListFragment extends AbsFragment<TaskListQueryContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener, TaskListQueryContract.View2 {

    /**
     * Key under which getBundle and getInstance store the category, which onCreate reads back.
     */
    private static final String ARG_CATEGORY_ID = "category_id";
    /**
     * Category value that selects the easy list; any other value, the high-salary one included, is
     * requested with the high-salary category id in requestTaskList.
     */
    public static final String EASY_TASK_CATEGORY = "easy_task";
    public static final String HIGH_SALARY_TASK_CATEGORY = "high_salary_task";

    private static final String TAG = TaskMixListFragment.class.getSimpleName();
    private AutoAndVpSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private View noDataLayout;
    private QtsEmptyView emptyView;
    /**
     * page is 1 for a refresh and grows by one per load-more; pageSize is sent unchanged with
     * every request.
     */
    private int page = 1, pageSize = 20;
    private String category;
    private TaskMixListAdapter adapter;
    /**
     * reachedEnd mirrors the last isEnd from the presenter; loading is true from a user-triggered
     * request until hideProgress.
     */
    private boolean reachedEnd, loading;
    /**
     * Holds the items of every page loaded since the last page-1 result; the adapter is given this
     * same list on each update.
     */
    private List<TaskBean> taskList = new ArrayList<>();

    /**
     * Stays null when the category matches neither constant.
     */
    private TrackPositionIdEntity trackPositionId;
    private RefreshReceiver refreshReceiver;
    private boolean refreshOnResume;//是否在onResume时跳转刷新数据,从小程序返回后


    /**
     * Builds only the arguments, for hosts that create the fragment themselves; getInstance puts
     * the same key.
     */
    public static Bundle getBundle(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CATEGORY_ID, categoryId);
        return bundle;
    }

    public static Fragment getInstance(String categoryId) {
        Fragment fragment = new TaskMixListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public TaskMixListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives ""; with no arguments at all, category stays null; in both cases
            // the high-salary category id is requested.
            category = bundle.getString(ARG_CATEGORY_ID, "");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_task_fragmet_mix_task_list, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册报名更新广播
        if (getActivity() != null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            getActivity().registerReceiver(refreshReceiver, intentFilter1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only just before launching a WeChat mini program, so the list reloads once when the
        // user comes back; the flag is cleared first so later resumes do not refresh again.
        if (refreshOnResume) {
            refreshOnResume = false;
            onRefresh();
        }
    }

    private void initViews(View view) {
        // The presenter is built here but not kept in a local; requestTaskList reads the inherited
        // presenter field and skips the request while it is null.
        new ClassifiedTaskPresenter(this);
        swipeRefreshLayout = view.findViewById(R.id.m_task_mix_task_swipe_refresh_srl);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = view.findViewById(R.id.m_task_mix_task_content_rv);
        noDataLayout = view.findViewById(R.id.lay_null_data);
        emptyView = view.findViewById(R.id.empty);

        // Example: "easy_task" gives (1180, 1001) and "high_salary_task" gives (1185, 1001);
        // either value goes to the adapter together with the current user-visible hint.
        if (EASY_TASK_CATEGORY.equals(category)) {
            trackPositionId = new TrackPositionIdEntity(1180L, 1001L);
        } else if (HIGH_SALARY_TASK_CATEGORY.equals(category)) {
            trackPositionId = new TrackPositionIdEntity(1185L, 1001L);
        }
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TaskMixListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setParams(trackPositionId, getUserVisibleHint());

        // Initial page-1 load; loading is set only in onRefresh and onLoadMore, not here.
        requestTaskList(page);
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setOnLoadMoreListener(this);

        // Uses reachedEnd from any earlier load. On a first creation it is still false, so
        // load-more starts off.
        if (reachedEnd) {
            recyclerView.setLoadMore(true);
        } else {
            recyclerView.setLoadMore(false);
        }

        // Retry from the empty view runs a full page-1 refresh.
        emptyView.setOnClickListener(this::onRetry);

        if (adapter != null) {
            adapter.setItemClickListener(new TaskMixListAdapter.ItemClickListener() {

                @Override
                public void onItemCountDown() {

                }

                @Override
                public void onItemClick(TaskBean bean, int position) {
                    if (bean != null) {
                        Bundle b = new Bundle();
                        b.putLong("taskBaseId", bean.taskBaseId);
                        b.putLong("taskApplyId", bean.taskApplyId);
                        b.putLong("taskBasePosition", position);
                        // Categories 3 and 2 open the detail route with the activity and 333 or
                        // 1001 respectively; category 1 with a nonzero id opens a WeChat mini
                        // program instead; every other case opens the detail route without an
                        // activity.
                        if (bean.category == 3) {
                            RouteBuilder.newInstance("/smallTask/detail").withBundle(b).navigation(getActivity(), 333);

                        } else if (bean.category == 2) {
                            RouteBuilder.newInstance("/smallTask/detail").withBundle(b).navigation(getActivity(), 1001);

                        } else if (bean.category == 1) {
                            if (bean.id != 0) {
                                if (ApiSignUtil.isWeixinAvilible(getContext())) {
                                    // Set before the jump so that onResume refreshes once the user
                                    // returns from the mini program.
                                    refreshOnResume = true;
                                    WXMiniLauncher.jumpToWXMini(getContext(), bean.miniProgramId, bean.jumpUrl, bean.appId);
                                } else {
                                    // The toast asks the user to install WeChat first; the refresh
                                    // flag is not set in this branch.
                                    ToastUtils.showShortStr("请先安装微信哦~");
                                }

                            } else {
                                RouteBuilder.newInstance("/smallTask/detail").withBundle(b).navigation();
                            }
                        } else {
                            RouteBuilder.newInstance("/smallTask/detail").withBundle(b).navigation();

                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        view.getId();
    }

    final void onRetry(View view) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Ignores the pull while a request is in flight; resetting page to 1 makes showTaskList
        // replace the list instead of appending to it.
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        requestTaskList(page);
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Example: with pages 1 and 2 loaded, page becomes 3; loading blocks further calls until
        // hideProgress clears it.
        page++;
        requestTaskList(page);
    }

    private void requestTaskList(int refreshPage) {
        if (presenter != null) {
            // The easy category maps to 445 and anything else maps to 446.
            long taskCategory = EASY_TASK_CATEGORY.equals(category) ? 445L : 446L;
            presenter.queryTaskList(refreshPage, pageSize, taskCategory);
        }
    }

    @Override
    public void showTaskList(List<TaskBean> list, boolean isEnd) {
        showContent();
        // Load-more stays enabled only while the presenter reports more pages.
        reachedEnd = isEnd;
        recyclerView.setLoadMore(!reachedEnd);
        // page still holds the requested page here, so page 1 replaces the list and higher pages
        // append to it; for example, 20 items followed by 20 more gives 40.
        if (page == 1) {
            taskList.clear();
        }
        taskList.addAll(list);
        updateList();
    }

    private void updateList() {
        if (adapter != null) {
            adapter.setItems(taskList);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {
        // The swipe spinner is shown only for page-1 loads, not for load-more pages.
        if (1 == page && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (1 == page && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing loading here is what lets onRefresh and onLoadMore run again after each request
        // ends.
        loading = false;
        super.hideProgress();
    }

    private void showContent() {
        // Skips the view changes when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoNetLayout() {
        if (getActivity() != null) {
            // Only a failed first page swaps the list for the no-network view and its retry
            // button; on later pages, the items already loaded stay on screen.
            if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                emptyView.setTitle(getString(R.string.net_work_msg));
                emptyView.setImage(com.obdatix.common.R.drawable.no_net);
                emptyView.showButton(true);

                taskList.clear();
                updateList();
            }
        }
    }

    @Override
    public void showNoDataLayout() {
        if (getActivity() != null) {
            if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                emptyView.setTitle(getString(R.string.no_data));
                emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
                emptyView.showButton(false);

                taskList.clear();
                updateList();
            } else {
                // An empty later page only turns off load-more and keeps what is already shown.
                recyclerView.setLoadMore(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //销毁广播
        try {
            // Unregistering can throw if the receiver is not registered on this activity; the
            // catch logs the error and continues so that the adapter cleanup below still runs.
            if (refreshReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);

            }
        }catch (Exception e){
            Log.e(TAG, "广播未注册");
        }

        // Detaches the click listener and stops the adapter's countdowns along with the view;
        // setting adapter to null makes updateList and setListeners skip it.
        if (adapter != null) {
            adapter.setItemClickListener(null);
            adapter.destroyCountDown();
            adapter = null;
        }
    }

    /**
     * 收到报名更新广播后刷新列表
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the "UPDATE_SIGN_TASK_FRAGMENT" broadcast; the loading guard in onRefresh
            // still applies.
            onRefresh();
        }
    }
}
