/*
 * Shows a paged task list whose presenter, tracking id and receivers depend on the category passed
 * in the arguments. onCreate reads the arguments and derives the tracking id. initViews runs once
 * per retained content view: it picks a presenter by category and requests page 1. The presenter
 * answers through showProgress, hideProgress, initTaskList, noData and noNet. Swipe, empty-view
 * clicks, sign broadcasts and MDCuidEvent all go through onRefresh, which resets to page 1, while
 * onLoadMore advances the page. The loading flag allows one request at a time and is cleared only
 * in hideProgress.
 */
package com.obdatix.customer.task.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.component.AutoAndVpSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskListAdapter2;
import com.obdatix.customer.task.component.popupwindow.TaskDemoPopupWindow;
import com.obdatix.customer.task.contract.TaskListContract;
import com.obdatix.customer.task.entity.MDCuidEvent;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.customer.task.presenter.AdTaskListPresenter;
import com.obdatix.customer.task.presenter.TaskListPresenter;
import com.obdatix.customer.task.presenter.TaskListPresenter2;
import com.obdatix.customer.task.util.DrawableColorUtil;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.WXMiniLauncher;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表界面
 */
public class TaskListFragment extends AbsFragment<TaskListContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, TaskListContract.View2, Consumer {
    private final static int DEFAULT_FRAGMENT_TYPE = 0;
    /**
     * Every argument key is built from the class name so it cannot clash with other bundle
     * entries; this same string is also the tag for the event bus registration.
     */
    private final static String KEY_FRAGMENT_TYPE = TaskListFragment.class.getName();
    private final static String KEY_IS_TAB = KEY_FRAGMENT_TYPE + "IS_TAB";
    private final static String KEY_SHOW_REFRESH_PROGRESS = KEY_FRAGMENT_TYPE + "SHOW_REFRESH_PROGRESS";
    private final static String KEY_POSITION = KEY_FRAGMENT_TYPE + "_POSITION";
    private final static String KEY_CATEGORY = KEY_FRAGMENT_TYPE + "_CATEGORY";
    private final static String KEY_PAGE = KEY_FRAGMENT_TYPE + "PAGE";
    public int fragmentType;//fragment类型
    //是否为tab页
    private boolean isTab = false;
    //是否允许下拉
    private boolean refreshEnabled = true;
    private int emptyVisibility = View.GONE;
    /**
     * 按 category 取埋点 id（二级 id 均为 1001）：
     * 1：1116
     * 4：1118
     * 0：tab 为 1121，否则为 1091 + position
     * 2：subType 为 1 时 1155，否则为 1151 + position
     * 3：tab 为 1122，否则为 1161 + position
     * position 最大取 20
     */
    private TrackPositionIdEntity trackPositionId;
    private LoadMoreRecyclerView recyclerView;
    private AutoAndVpSwipeRefreshLayout swipeRefreshLayout;
    private WrapLinearLayoutManager layoutManager;
    private TaskListAdapter2 adapter;

    /**
     * The page number starts at 1 and is reset to 1 by onRefresh and onDestroyView; showProgress,
     * hideProgress, noData and initTaskList all branch on whether it is 1.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * The same list instance is handed to the adapter and is cleared or appended in place, so it
     * outlives a rebuilt adapter.
     */
    private List<TaskBean> taskList;
    private List<KVBean> kvBeans;
    /**
     * Set at the end of initViews, so a later initViews reuses the presenter and list instead of
     * creating new ones and requesting again; onDestroyView clears it.
     */
    private boolean dataLoaded;
    private View emptyDataLayout;
    private QtsEmptyView emptyView;
    /**
     * Holds the isEnd flag of the last non-empty page; an empty page leaves it untouched.
     */
    private boolean reachedEnd;
    private TaskSignReceiver signReceiver;
    private TaskItemSignReceiver signItemReceiver;
    /**
     * True from the moment onRefresh or onLoadMore sends a request until hideProgress runs; while
     * true, further refreshes, load-mores and item visibility refreshes are skipped.
     */
    private boolean loading = false;
    private int taskPosition; // 位置，用于计算埋点id
    private int category;
    private int subType;
    private TaskDemoPopupWindow demoDialog;
    private View contentView;
    private ImageView tipsArrowA;
    private ImageView tipsArrowB;
    /**
     * Set when a WeChat mini program is launched, and consumed by the next onResume.
     */
    private boolean wechatJumped;
    /**
     * Created lazily on the first MD task click that gets past the login and pendingTag checks.
     */
    private IntegralTaskHelper integralTaskManager;


    /**
     * With category and subType 0 and no flags stored, onCreate reads refresh as true and isTab as
     * false, giving the category 0 id 1091 plus the capped position.
     */
    public static TaskListFragment newInstance(int fragmentType, int position) {
        return newInstance(fragmentType, position, 0, 0);
    }

    public static TaskListFragment newInstance(int fragmentType, int position, int category, int subType, boolean isTab, boolean refresh) {
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(getInstanceBundle(fragmentType, position, category, subType, isTab, refresh));
        return fragment;
    }

    public static TaskListFragment newInstance(int fragmentType, int position, int category, int subType) {
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(getInstanceBundle(fragmentType, position, category, subType));
        return fragment;
    }


    /**
     * Adds the two flags on top of the four-value bundle; a bundle built without them is read back
     * as refresh true and isTab false.
     */
    public static Bundle getInstanceBundle(int fragmentType, int position, int category, int subType, boolean isTab, boolean refresh) {
        Bundle bundle = getInstanceBundle(fragmentType, position, category, subType);
        bundle.putBoolean(KEY_SHOW_REFRESH_PROGRESS, refresh);
        bundle.putBoolean(KEY_IS_TAB, isTab);
        return bundle;
    }

    public static Bundle getInstanceBundle(int fragmentType, int position, int category, int subType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT_TYPE, fragmentType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_CATEGORY, category);
        // subType is stored under the PAGE key and read back from it in onCreate.
        bundle.putInt(KEY_PAGE, subType);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: category 0, position 0 and isTab false,
        // so the tracking id becomes 1091.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt(KEY_FRAGMENT_TYPE);
            taskPosition = bundle.getInt(KEY_POSITION);
            category = bundle.getInt(KEY_CATEGORY);
            subType = bundle.getInt(KEY_PAGE);
            refreshEnabled = bundle.getBoolean(KEY_SHOW_REFRESH_PROGRESS, true);
            isTab = bundle.getBoolean(KEY_IS_TAB, false);
        }
        // Worked example: position 25 caps to 20, so category 0 outside a tab gives 1111; category
        // 3 with position 5 outside a tab gives 1166. A category other than 0 to 4 leaves
        // trackPositionId null, and that null is what the adapter receives.
        int tempPosition = taskPosition > 20 ? 20 : taskPosition;
        if (1 == category) {
            trackPositionId = new TrackPositionIdEntity(1116L, 1001L);
        } else if (4 == category) {
            trackPositionId = new TrackPositionIdEntity(1118L, 1001L);
        } else if (0 == category) {
            if (isTab) {
                trackPositionId = new TrackPositionIdEntity(1121L, 1001L);
            } else {
                trackPositionId = new TrackPositionIdEntity(1091L + tempPosition, 1001L);
            }
        } else if (2 == category) {
            if (1 == subType) {
                trackPositionId = new TrackPositionIdEntity(1155L, 1001L);
            } else {
                trackPositionId = new TrackPositionIdEntity(1151L + tempPosition, 1001L);
            }
        } else if (3 == category) {
            if (isTab) {
                trackPositionId = new TrackPositionIdEntity(1122L, 1001L);
            } else {
                trackPositionId = new TrackPositionIdEntity(1161L + tempPosition, 1001L);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so inflation and initViews happen only when no
        // view is held yet.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.task_fragment_task_list, container, false);
            initViews(contentView);
        }
        // A reused view may still be attached to its previous container, and Android refuses to
        // add a child that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Categories 0 to 4 register the sign receiver only when none exists yet.
        if ((1 == category || 4 == category || 3 == category ||
                2 == category || 0 == category) && null == signReceiver) {
            // The receiver field is set before registering, so a later onViewCreated does not
            // register a second one.
            signReceiver = new TaskSignReceiver();
            IntentFilter spListIntentFilter = new IntentFilter();
            spListIntentFilter.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            try {
                // Registration goes through the host activity, and an exception is printed rather
                // than thrown, leaving the field set.
                getActivity().registerReceiver(signReceiver, spListIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only category 3 listens for single items being marked finished.
        if (3 == category && null == signItemReceiver) {
            signItemReceiver = new TaskItemSignReceiver();
            IntentFilter signItemIntent = new IntentFilter();
            signItemIntent.addAction("UPDATE_SIGN_TASK_ITEM_FRAGMENT");
            try {
                getActivity().registerReceiver(signItemReceiver, signItemIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Events posted under this tag are delivered to accept, which reacts only to MDCuidEvent.
        EventBusProvider.getEventBus().register(this, KEY_FRAGMENT_TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a WeChat jump, the flag is cleared first so a later resume does not resend.
        // The sign broadcast then goes out, and it refreshes every fragment whose TaskSignReceiver
        // is registered, this one included.
        if ((1 == category || 3 == category || (2 == category && null == signReceiver))
                && wechatJumped) {
            wechatJumped = false;
            BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
        }
        // Category 4 lists do not push the visibility hint on resume.
        if (4 != category) {
            refreshItemVisibility();
        }
        if (integralTaskManager != null) {
            integralTaskManager.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The demo popup is dismissed in onStop and kept in its field, so it is shown again at the
        // top of the root view when the fragment restarts.
        if (demoDialog != null) {
            demoDialog.showAtLocation(getView().getRootView(), Gravity.TOP, 0, 0);
            demoDialog.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (demoDialog != null) {
            demoDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Going back to page 1 and clearing dataLoaded makes the next initViews call create a new
        // presenter and list and request the first page.
        pageNumber = 1;
        dataLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and both receivers are unregistered from the activity. If an
        // unregister throws, the exception is logged and the remaining unregister in the block is
        // skipped.
        if (demoDialog != null) {
            demoDialog.dismiss();
        }
        try {
            if (signReceiver != null) {
                getActivity().unregisterReceiver(signReceiver);
            }
            if (signItemReceiver != null) {
                getActivity().unregisterReceiver(signItemReceiver);
            }
        } catch (Exception e) {
            Log.e("unrigister", "广播未注册");
        }
        if (integralTaskManager != null) {
            integralTaskManager.onDestory();
        }
        EventBusProvider.getEventBus().unregister(this, KEY_FRAGMENT_TYPE);
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = (AutoAndVpSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The refresh flag from the arguments decides whether the swipe gesture is available at
        // all; showProgress also checks it.
        swipeRefreshLayout.setEnabled(refreshEnabled);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rv_task_common);
        emptyDataLayout = rootView.findViewById(R.id.lay_null_data);
        emptyView = (QtsEmptyView) rootView.findViewById(R.id.empty);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new WrapLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        tipsArrowA = (ImageView) rootView.findViewById(R.id.tips_arrow_a);
        tipsArrowB = (ImageView) rootView.findViewById(R.id.tips_arrow_b);
        // Both tip arrows are tinted with the same colour resource.
        DrawableColorUtil.getDrawable(getContext(), R.color.c_ff8000, tipsArrowA.getDrawable());
        DrawableColorUtil.getDrawable(getContext(), R.color.c_ff8000, tipsArrowB.getDrawable());
        // The tips row appears only for category 3 when the list is not a tab.
        rootView.findViewById(R.id.tips).setVisibility(category == 3 && !isTab ? View.VISIBLE : View.GONE);

        // First load: category 1 uses TaskListPresenter, category 4 uses AdTaskListPresenter, and
        // any other category uses TaskListPresenter2. The new object is not kept here, and the
        // presenter.getTaskList call below relies on the base class presenter field being set by
        // then.
        if (!dataLoaded) {
            if (1 == category) {
                new TaskListPresenter(this);
            } else if (4 == category) {
                new AdTaskListPresenter(this);
            } else {
                new TaskListPresenter2(this);
            }
            taskList = new ArrayList<>();
            reachedEnd = false;
            emptyDataLayout.setVisibility(View.GONE);
        } else {
            // On a reused load with an empty list, the empty state is shown again.
            if (taskList.size() == 0) {
                noData();
            }
        }
        // A new adapter is built on every initViews around the same task list, carrying the
        // tracking id and the current visibility hint.
        adapter = new TaskListAdapter2(getActivity(), taskList, subType);
        adapter.setTrackPositionIdEntity(trackPositionId);
        adapter.setIsVisiable(getUserVisibleHint());
        adapter.setTaskClickListener(new TaskListAdapter2.TaskClickListener() {
            @Override
            public void onWeChatTaskClick(TaskBean taskBean, int clickPosition) {
                // A non-zero id opens the mini program if WeChat is installed and sets
                // wechatJumped, so onResume broadcasts a refresh; otherwise a toast asks for
                // WeChat. An id of 0 routes to the small-task detail page with taskBaseId.
                if (taskBean.id != 0) {
                    if (ApiSignUtil.isWeixinAvilible(getContext())) {
                        wechatJumped = true;
                        WXMiniLauncher.jumpToWXMini(getContext(), taskBean.miniProgramId, taskBean.jumpUrl, taskBean.appId);
                    } else {
                        ToastUtils.showShortStr("请先安装微信哦~");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                }
            }

            @Override
            public void onMDTaskClick(AdData adData, boolean isSecond, int clickPosition) {
                // Order matters: a logged-out user goes to login first; an empty pendingTag shows
                // a please-wait toast; only then is the helper created and handed the ad data with
                // 1118, the same number onCreate uses as category 4's first tracking id.
                if (LogoutChecker.isLogout(getContext())) {
                    RouteBuilder.newInstance("/login/login").navigation();
                } else if (TextUtils.isEmpty(IntegralTaskHelper.pendingTag)) {
                    ToastUtils.showCustomizeToast(getContext(), "正在更新数据中，请稍等一下哦~");
                } else {
                    if (integralTaskManager == null) {
                        integralTaskManager = new IntegralTaskHelper(getActivity());
                    }
                    integralTaskManager.clickIntegralTask(adData, 1118);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Restores the load-more state from the kept end flag when the view is rebuilt.
        if (reachedEnd) {
            recyclerView.setLoadMore(true);
        } else {
            recyclerView.setLoadMore(false);
        }
        recyclerView.setOnLoadMoreListener(this);
        // 数据为空点击进行刷新
        emptyView.setOnClickListener(new TaskListClickListener(this));
        if (!dataLoaded) {
            // The first request always asks for page 1 with pageSize 20 and 0 as the second
            // argument.
            presenter.getTaskList(fragmentType, 0, pageNumber, pageSize, category, subType);
        }
        dataLoaded = true;
    }

    /**
     * 空白页点击刷新
     */
    final void onEmptyViewClick(View view) {
        // Goes through onRefresh, so a click while a request is in flight is ignored.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the callbacks see the new page; for
        // example, a load-more after page 1 requests page 2.
        if (!loading) {
            loading = true;
            pageNumber++;
            presenter.getTaskList(fragmentType, 0, pageNumber, pageSize, category, subType);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while a request is pending or before a presenter exists.
        if (!loading && presenter != null) {
            loading = true;
            pageNumber = 1;
            presenter.getTaskList(fragmentType, 0, pageNumber, pageSize, category, subType);
        }
    }

    @Override
    public void showProgress() {
        // The spinner is shown only for first-page loads and only when swipe refresh is enabled.
        if (pageNumber == 1 && swipeRefreshLayout != null && refreshEnabled) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        // hideProgress is the only place that clears loading, so the presenter must call it after
        // each request or every later refresh and load-more is skipped.
        if (pageNumber == 1 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
        super.hideProgress();
    }

    @Override
    public void initTaskList(List<TaskBean> taskBeans, boolean isEnd) {
        // The empty layout is hidden first, so any list result replaces an earlier empty or
        // no-network state.
        emptyDataLayout.setVisibility(View.GONE);
        // An empty page leaves reachedEnd unchanged. On page 1 it clears the list and shows the
        // empty view.
        if (ListUtils.isEmpty(taskBeans)) {
            noData();
        } else {
            // Page 1 clears the list so a refresh replaces the old items, while later pages
            // append. Example: page 1 returns 20 items with isEnd false, which enables load-more;
            // page 2 returns 5 with isEnd true, giving 25 items and turning load-more off.
            this.reachedEnd = isEnd;
            if (pageNumber == 1) {
                taskList.clear();
                if (isEnd) {
                    recyclerView.setLoadMore(false);
                } else {
                    recyclerView.setLoadMore(true);
                }
                taskList.addAll(taskBeans);
                adapter.setData(taskList);
                recyclerView.notifyDataSetChanged();
            } else {
                if (isEnd) {
                    recyclerView.setLoadMore(false);
                } else {
                    recyclerView.setLoadMore(true);
                }
                taskList.addAll(taskBeans);
                adapter.setData(taskList);
                recyclerView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void noNet() {
        // This runs only while the fragment is attached. It shows the no-network state with a
        // retry button and clears the list on any page.
        if (getActivity() != null) {
            //无网络
            emptyDataLayout.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.net_work_msg));
            emptyView.setImage(com.obdatix.common.R.drawable.no_net);
            emptyView.showButton(true);
            emptyVisibility = View.VISIBLE;
            taskList.clear();
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void noData() {
        // On page 1 the list is cleared and the empty state is shown without a button; on later
        // pages only load-more is turned off, keeping the loaded items.
        if (pageNumber == 1) {
            taskList.clear();
            recyclerView.notifyDataSetChanged();
            emptyDataLayout.setVisibility(View.VISIBLE);
            emptyVisibility = View.VISIBLE;
            emptyView.setTitle(getString(R.string.no_data));
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
        } else {
            recyclerView.setLoadMore(false);
        }
    }

    @Override
    public void showDemoDialog(TaskDetailSecBean secBean) {
        // Any previous popup is dismissed before a new one is built with the same presenter. Its
        // close listener nulls the field, so onStart does not show it again.
        if (demoDialog != null) {
            demoDialog.dismiss();
        }
        demoDialog = new TaskDemoPopupWindow(getActivity(), secBean, presenter);
        demoDialog.setDemoCloseListener(new TaskDemoPopupWindow.DemoCloseListener() {
            @Override
            public void onClose() {
                demoDialog = null;
            }
        });
        // The popup is shown at the top of the root view only if it is not already showing.
        if (!demoDialog.isShowing()) {
            demoDialog.showAtLocation(getView().getRootView(), Gravity.TOP, 0, 0);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 收到 MDCuidEvent 时刷新列表
     */
    @Override
    public void accept(Object o) throws Exception {
        // Any other object from the event bus is ignored.
        if (o instanceof MDCuidEvent) {
            onRefresh();
        }
    }

    class TaskSignReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every intent with the sign action triggers a first-page refresh, whatever its
            // extras.
            onRefresh();
        }
    }

    /**
     * 已完成item 监听
     */
    class TaskItemSignReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras must match: -1 marks a missing value, and the position must be in range
            // and hold the same taskBaseId. For example, position 3 with id 77 marks item 3
            // finished only if item 3 still has id 77, so a stale position after a refresh changes
            // nothing.
            int taskBasePosition = intent.getIntExtra("taskBasePosition", -1);
            long taskBaseID = intent.getLongExtra("taskBaseId", -1);
            if (taskBasePosition != -1 && taskBasePosition < taskList.size() && taskList.get(taskBasePosition).taskBaseId == taskBaseID) {
                taskList.get(taskBasePosition).finish = true;
                recyclerView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, which is why refreshItemVisibility checks for
        // null views.
        super.setUserVisibleHint(isVisibleToUser);
        refreshItemVisibility();
    }

    /**
     * 刷新列表item的可见状态
     */
    private void refreshItemVisibility() {
        // Skipped while a request is loading, so a hint change during a load reaches the adapter
        // only on the next onResume or hint change.
        if (recyclerView != null && adapter != null && !loading) {
            adapter.setIsVisiable(getUserVisibleHint());
            recyclerView.notifyDataSetChanged();
        }
    }

}
