/*
 * Drives the small-task home screen: a collapsing header with income, login and entrance views
 * above a two-page task list, plus ticket and incentive popups. The presenter built in initViews
 * fetches home data; its callbacks (updateData, showTaskTopTab, showTicketWindow and the others)
 * fill the views and build the tabs on the first successful load. Exposure tracking runs through
 * the shared exposureMap: trackShow registers views, a delayed message to exposureHandler reports
 * each one that has newly come on screen, and hideView clears the flags so the next check reports
 * them again. Lifecycle, login broadcasts, event-bus flags and activity results each trigger a
 * refresh or follow-up query.
 */
package com.obdatix.customer.task.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.component.NoScrollViewPager;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.contract.AppBarStateChangeListener;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.BaseFragmentPagerAdapter;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DateUtils;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskTopTabAdapter;
import com.obdatix.customer.task.component.TaskLoopMarqueeView;
import com.obdatix.customer.task.component.popupwindow.ClickCallback;
import com.obdatix.customer.task.component.popupwindow.ExclusiveAddManyPopup;
import com.obdatix.customer.task.component.popupwindow.ExclusiveAddPopup;
import com.obdatix.customer.task.component.popupwindow.TotalIncomePopup;
import com.obdatix.customer.task.contract.TaskHomeContract;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.IncentiveNumberResp;
import com.obdatix.customer.task.entity.MDCuidEvent;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.customer.task.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.customer.task.event.FlagEvent;
import com.obdatix.customer.task.integral.IntegralAppsCard;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.customer.task.presenter.NewTaskHomePresenter;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskNewNewHomeFragment extends AbsFragment<TaskHomeContract.Presenter> implements View.OnClickListener, TaskHomeContract.View2, Consumer {
    /**
     * Class simple name; the event-bus register and unregister calls use
     * getClass().getSimpleName() as their tag, so both name the same registration.
     */
    private static final String TAG9 = TaskNewNewHomeFragment.class.getSimpleName();
    private View rootView;
    private LinearLayout topArea;
    private RelativeLayout titleLayout;
    private RecyclerView tabRecyclerView;
    private AppBarLayout appBarLayout;
    private NoScrollViewPager viewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private QTabLayout topTabLayout,tabLayout;
    private ErrorFragment errorFragment;
    private TaskTopTabAdapter topTabAdapter;
    private TextView baseTitleText, titleText, todayIncomeText, monthIncomeText, overageText, withdrawText, floatText;
    private Button loginButton;
    private ImageView myTaskIcon, ticketIcon;
    private LinearLayout loginLayout, moneyLayout, totalIncomeLayout, overageLayout, marqueeLayout, entranceLayout, taskCellContainer;
    private TaskLoopMarqueeView marqueeView;
    private View placeHolderView;
    private TotalIncomePopup totalIncomePopup;
    private ExclusiveAddPopup directionalTicketPopup;
    private View titleBgView;
    private float offsetThreshold;
    private int colorDark, colorWhite, marginSmall;
    /**
     * The two task-list pages, filled once by setupTabs; an empty list means the tabs have not
     * been built yet, and pageChangeListener indexes into it by page position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Screen y of the title bar, measured in setupTabs; offsetListener adds it to the title height
     * to decide when the list tabs reach the pinned top tabs.
     */
    private int headerOffset = 0;
    private final int initialTabIndex = 1;
    /**
     * firstResume makes only the first onResume show a refresh progress indicator; pendingLogin
     * marks that a ticket tap sent the user to log in, so the login receiver re-queries tickets
     * afterwards.
     */
    private boolean initialized, firstResume = true, pendingLogin = false;
    /**
     * Titles for the two pages, in the same order as the fragments added in setupTabs.
     */
    private String[] tabTitles = new String[]{"每日必赚", "试玩赚钱"};

    /**
     * Tracking positions; each event key joins the two position numbers with 1000 plus an object
     * id, as built in trackShow and trackClick.
     */
    TrackPositionIdEntity homePosition = new TrackPositionIdEntity(1090L, 1001L);
    TrackPositionIdEntity topTabPosition = new TrackPositionIdEntity(1090L, 1002L);
    TrackPositionIdEntity entrancePosition = new TrackPositionIdEntity(1090L, 1003L);
    TrackPositionIdEntity tabPagePosition = new TrackPositionIdEntity(1090L, 1127L);
    TrackPositionIdEntity floatPosition = new TrackPositionIdEntity(1090L, 1007L);
    private boolean needRefresh = true;

    private View incentiveRootView;
    private TaskDoubleRewardManager interactiveTaskHelper;
    private NewTaskHomeBean taskHomeBean;
    private NewUserEntranceBean newUserEntrance;
    private ExclusiveAddManyPopup ticketPopup;
    /**
     * Listens for the login-success broadcast; created once in registerLoginReceiver and released
     * in onDestroy.
     */
    BroadcastReceiver loginReceiver;
    private IntegralAppsCard signAdView;
    private View tomorrowArea;
    private boolean pendingFlag;
    private LinearLayoutManager layoutManager;
    private String fromPage;
    private ViewAndDataEntity tabExposureEntity;
    /**
     * Runs on every scroll of the collapsing header: it switches between the inline and pinned tab
     * bars, limits pull-to-refresh to the fully expanded state, and schedules an exposure check.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Screen coordinates of the inline tab bar; index 1 is its y position.
            int[] location = new int[2];
            tabLayout.getLocationOnScreen(location);
            // While the inline tabs sit lower than the title bottom plus its screen offset (with 2
            // px slack), the pinned copy stays hidden. For example, with headerOffset 60 and title
            // height 120, the pinned tabs appear once the inline tabs' y drops to 182 or less.
            if (location[1] > titleLayout.getHeight() + headerOffset + 2) {
                topTabLayout.setVisibility(View.INVISIBLE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
            }
            // Any collapse (offset -1 or less) disables the swipe gesture so a downward scroll
            // expands the header instead of triggering a reload; only offset 0 re-enables it.
            if (Math.abs(verticalOffset) > 0){

                swipeRefreshLayout.setEnabled(false);

            }else{
                swipeRefreshLayout.setEnabled(true);

            }

            // Each offset change queues another check 200 ms later; what 1000 selects is the
            // MSG_EXPOSURE_CHECK case of exposureHandler.
            if (exposureHandler != null) {
                //曝光检查绘制
                exposureHandler.sendEmptyMessageDelayed(1000, 200);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Small spacing in pixels, read from the 4dp dimension resource.
        marginSmall = (int) getResources().getDimension(R.dimen.dimen_4dp);
        // onCreate runs before onCreateView, so tabRecyclerView is still null in this entity;
        // initViews replaces it with one that holds the real tab list.
        if (tabExposureEntity == null) {
            tabExposureEntity = new ViewAndDataEntity(topTabPosition, 101L, tabRecyclerView, new JumpEntity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so initViews, presenter creation and receiver
        // registration happen only once per fragment instance even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        }
        return rootView;
    }

    private int getLayoutId() {
        return R.layout.activity_new_task_home;
    }

    /**
     * Binds every header view, configures pull-to-refresh, then wires listeners, the popup, the
     * double-reward helper and the presenter in that order, since the later steps need the views
     * found here.
     */
    private void initViews(View rootView) {
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        topArea = rootView.findViewById(R.id.llTopArea);
        titleLayout = rootView.findViewById(R.id.rlTitle);
        viewPager = rootView.findViewById(R.id.vpTaskList);
        topTabLayout = rootView.findViewById(R.id.tbItemTop);
        tabLayout = rootView.findViewById(R.id.tbItem);
        baseTitleText = rootView.findViewById(R.id.tv_base_title);
        baseTitleText.setText("小任务赚钱");
        myTaskIcon = rootView.findViewById(R.id.m_task_home_my_task_iv);
        ticketIcon = rootView.findViewById(R.id.m_task_home_raise_ticket_iv);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_task_home);
        swipeRefreshLayout.setProgressViewOffset(true, 10, 100);
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setColorSchemeResources(R.color.qts_ui_theme_color);
        placeHolderView = rootView.findViewById(R.id.v_place_holder);

        loginLayout = rootView.findViewById(R.id.m_task_home_header_login_ll);
        loginButton = rootView.findViewById(R.id.m_task_home_header_login_btn);
        moneyLayout = rootView.findViewById(R.id.m_task_home_header_money_ll);
        todayIncomeText = rootView.findViewById(R.id.m_task_home_header_today_income_tv);
        totalIncomeLayout = rootView.findViewById(R.id.m_task_home_header_total_income_ll);
        monthIncomeText = rootView.findViewById(R.id.m_task_home_header_month_income_tv);
        overageLayout = rootView.findViewById(R.id.m_task_home_header_overage_ll);
        overageText = rootView.findViewById(R.id.m_task_home_header_overage_tv);
        withdrawText = rootView.findViewById(R.id.m_task_home_header_withdraw_tv);
        marqueeLayout = rootView.findViewById(R.id.m_task_home_loop_marquee_ll);
        marqueeView = rootView.findViewById(R.id.m_task_home_loop_marquee_view);
        tabRecyclerView = rootView.findViewById(R.id.rv_tab);
        titleText = rootView.findViewById(R.id.tv_base_title);
        entranceLayout = rootView.findViewById(R.id.task_entrance);
        taskCellContainer = rootView.findViewById(R.id.m_task_home_header_task_cell_container_ll);
        floatText = rootView.findViewById(R.id.m_task_home_float_tv);
        incentiveRootView = rootView.findViewById(R.id.incentive_root_view);
        tomorrowArea = rootView.findViewById(R.id.integral_app_tomorrow_area);
        // The card for sign-in ads wraps the tomorrow area; loadSignAds and updateVisibleState
        // feed it a list or null.
        signAdView = new IntegralAppsCard(tomorrowArea);
        titleBgView = rootView.findViewById(R.id.new_task_title_bg);
        // A 132 dp threshold in pixels, plus a tenth of a pixel.
        offsetThreshold = DensityUtil.dp2px(getContext(), 132) + 0.1f;
        colorDark = getResources().getColor(R.color.c_222222);
        colorWhite = getResources().getColor(R.color.white);
        // Runs before the presenter exists, so the header already shows either the login prompt or
        // the money area on first display.
        updateLoginState();
        if (topTabAdapter == null) {
            topTabAdapter = new TaskTopTabAdapter(getContext(), topTabPosition);
        }
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(layoutManager);
        // Re-created with the now-found tab RecyclerView; this is the entity exposureHandler
        // checks against the placeholder view.
        tabExposureEntity = new ViewAndDataEntity(topTabPosition, 101L, tabRecyclerView, new JumpEntity());
        setListeners();
        initPopup();
        // The helper shows its popups anchored to the refresh layout and reports them under
        // floatPosition; it is released in onDestroy.
        interactiveTaskHelper = new TaskDoubleRewardManager(getActivity(), swipeRefreshLayout, floatPosition);
        // The presenter is constructed with this fragment as its view and is not stored here;
        // later calls reach it through the presenter field and are each guarded by a null check.
        new NewTaskHomePresenter(this);
        // Registration pairs with the unregister in onDestroy under the same tag; events are
        // handled in accept.
        EventBusProvider.getEventBus().register(this, getClass().getSimpleName());
        registerLoginReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called from updateData after each successful load. The first call builds both pages and
     * hooks up the scroll and page listeners; later calls only reload the page whose visible hint
     * is set.
     */
    private void setupTabs() {
        if (viewPager != null) {
            int[] location = new int[2];
            titleLayout.getLocationOnScreen(location);
            // Taken on each call, after data binding, when the title bar has a settled position on
            // screen.
            headerOffset = location[1];
            // Guard so the listeners, adapter and tab bindings are added only once; adding them
            // again would duplicate scroll handling and page tracking.
            if (ListUtils.isEmpty(fragments)) {
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        if (state == State.COLLAPSED) {
                        } else if (state == State.IDLE) {
                        } else if (state == State.EXPANDED) {
                        }
                    }
                });
                appBarLayout.addOnOffsetChangedListener(offsetListener);
                List<String> titles = new ArrayList<>();
                // The newInstance arguments differ between the two pages only in the third and
                // fourth values.
                fragments.add(TaskListFragment.newInstance(0, 0, 0, 0, true, false));
                titles.add(tabTitles[0]);
                fragments.add(TaskListFragment.newInstance(0, 0, 4, 2, true, false));
                titles.add(tabTitles[1]);
                viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
                // A limit of 2 keeps both pages alive, so switching tabs does not destroy and
                // re-create them.
                viewPager.setOffscreenPageLimit(2);
                viewPager.addOnPageChangeListener(pageChangeListener);
                // Adding a listener does not report the page already shown, so it is invoked by
                // hand to mark that page visible and record its selection.
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                // Both tab bars follow the same pager, so a tap on either one moves the page and
                // both stay in step.
                tabLayout.setupWithViewPager(viewPager);
                topTabLayout.setupWithViewPager(viewPager);
            } else {
                // After the first build, a new home load only refreshes the page marked visible by
                // onPageSelected.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof TaskListFragment && ((TaskListFragment) fragment).getUserVisibleHint()) {
                        ((TaskListFragment) fragment).onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume passes true, which is forwarded as the progress flag to the
        // presenter.
        refreshTasks(firstResume, true);
        queryInteractivePopup();
        firstResume = false;
        // Popups still showing are shown again after returning, because a window attached earlier
        // may not have stayed visible.
        if (ticketPopup != null && ticketPopup.isShowing()) {
            ticketPopup.reshowPopwindow();
        }
        if (directionalTicketPopup != null && directionalTicketPopup.isShowing()) {
            directionalTicketPopup.reshowPopwindow();
        }
    }

    private void queryInteractivePopup() {
        if (interactiveTaskHelper != null) {
            interactiveTaskHelper.queryInteractiveDoublePopup();
        }
    }

    /**
     * Registers exposure entries for the two icons on every call, then shows the login prompt or
     * the money area and registers whichever is visible. Entries use fixed keys, so repeated calls
     * replace rather than add.
     */
    private void updateLoginState() {
        trackShow(homePosition, 3L, ticketIcon);
        trackShow(homePosition, 9L, myTaskIcon);
        // When logged out only the login entry is added; the money entries from an earlier
        // logged-in state stay in exposureMap.
        if (LogoutChecker.isLogout(getContext())) {
            loginLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.GONE);
            trackShow(homePosition, 1L, loginLayout);
        } else {
            loginLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.VISIBLE);
            trackMoneyExposure();
        }
    }

    /**
     * Object ids 6, 7, 8 and 10 match the click ids used for the same views in onClick where those
     * exist.
     */
    private void trackMoneyExposure() {
        trackShow(homePosition, 6L, totalIncomeLayout);
        trackShow(homePosition, 7L, overageLayout);
        trackShow(homePosition, 8L, withdrawText);
        trackShow(homePosition, 10L, todayIncomeText);
    }

    /**
     * All taps go to onClick, which tells the views apart by reference.
     */
    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh(true, true);
            // A pull also re-runs the visibility work, reloading sign ads and the finished-task
            // query along with the home data.
            updateVisibleState(true);
        });
        myTaskIcon.setOnClickListener(this);
        ticketIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        todayIncomeText.setOnClickListener(this);
        totalIncomeLayout.setOnClickListener(this);
        withdrawText.setOnClickListener(this);
        overageLayout.setOnClickListener(this);
        floatText.setOnClickListener(this);
    }

    private void initPopup() {
        totalIncomePopup = new TotalIncomePopup(getContext(), swipeRefreshLayout, homePosition);
    }

    /**
     * Replaces the container content with one fresh header cell, so repeated calls never stack
     * cells.
     */
    private void addTaskCell(boolean needMargin) {
        TaskHomeHeaderCell headerCell = new TaskHomeHeaderCell(getContext(), needMargin);
        if (taskCellContainer != null) {
            taskCellContainer.removeAllViews();
            taskCellContainer.addView(headerCell.getRootView());
        }
    }

    /**
     * Clears all shown flags before requesting data, so views are reported again once the reload
     * shows them; needCrmData is not read here.
     */
    public void onRefresh(boolean showProgress, boolean needCrmData) {
        if (presenter != null) {
            // hideView runs first so the exposure check scheduled after updateData treats every
            // view as newly shown.
            hideView();
            presenter.getNewTaskHome(showProgress);
        }
    }

    /**
     * Error states: 2 for a bad network, 1 for a server error, and 3 from updateData when the data
     * is null.
     */
    @Override
    public void showBadNet() {
        showErrorState(2);
    }

    @Override
    public void severError() {
        showErrorState(1);
    }

    @Override
    public void showSwipeProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Along with the base progress, closes both ticket popups; onDestroy relies on this to leave
     * no popup window open.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        if (ticketPopup != null) {
            ticketPopup.dismiss();
        }
        if (directionalTicketPopup != null) {
            directionalTicketPopup.dismiss();
        }
    }

    /**
     * A null or empty list hides the top tab row; otherwise the adapter gets the new items before
     * it is attached.
     */
    @Override
    public void showTaskTopTab(List<JumpEntity> topList) {
        if (topList == null || topList.size() == 0) {
            tabRecyclerView.setVisibility(View.GONE);
        } else {
            tabRecyclerView.setVisibility(View.VISIBLE);
            topTabAdapter.updateDataSet(topList);
            // Marked as shown at once, so the next exposure check does not call
            // notifyDataSetChanged again for data just bound; the check then sets the flag from
            // real visibility.
            if (tabExposureEntity != null) {
                tabExposureEntity.isShow = true;
            }
            tabRecyclerView.setAdapter(topTabAdapter);

        }
    }

    /**
     * A null result shows the error page; otherwise the last good data is kept for the
     * total-income popup before binding, tab setup and an exposure check, in that order.
     */
    @Override
    public void updateData(NewTaskHomeBean taskBean) {
        if (taskBean == null) {
            showErrorState(3);
        } else {
            // Stored so onClick can bind the total-income popup with the latest data.
            taskHomeBean = taskBean;
            hideErrorState();
            bindHomeData(taskBean);
            // Runs after binding so the title bar position read inside setupTabs reflects the
            // filled header.
            setupTabs();
            // Schedules the exposure check after data and tabs are in place.
            reShow();
        }
    }

    @Override
    public void showTicketWindow(OrienteerInfoVO tickets) {
        if (tickets == null || ListUtils.isEmpty(tickets.ticketDetails)) {
            return;
        }
        // Exactly one ticket fills and shows the single-ticket popup. Any other count fills and
        // shows the multi-ticket popup. A null result or empty ticket details returns before
        // either is built.
        if (tickets.count == 1) {
            directionalTicketPopup = new ExclusiveAddPopup(getContext(), isReceive -> {
                handleTicketClick(isReceive);
            });
            directionalTicketPopup.setData(tickets.ticketDetails.get(0));
            directionalTicketPopup.showAtLocation(swipeRefreshLayout, Gravity.TOP, 0, 0);
        } else {
            ticketPopup = new ExclusiveAddManyPopup(getContext(), isReceive -> {
                handleTicketClick(isReceive);
            });
            ticketPopup.setData(tickets.ticketDetails);
            ticketPopup.showAtLocation(swipeRefreshLayout, Gravity.TOP, 0, 0);
        }
    }

    /**
     * isReceive true means the user accepted the tickets: logged-out users are sent to login
     * (request code 1) with pendingLogin set, so the login receiver re-queries tickets; logged-in
     * users claim them. false is passed through to the presenter as-is.
     */
    private void handleTicketClick(boolean isReceive) {
        if (isReceive) {
            // The tap is not lost while the user logs in: pendingLogin carries it to the broadcast
            // receiver.
            if (LogoutChecker.isLogout(getContext())) {
                pendingLogin = true;
                RouteBuilder.newInstance("/login/login").navigation(getActivity(), 1);
            } else {
                if (presenter != null) {
                    presenter.receiveTicket(true);
                }
            }
        } else {
            if (presenter != null) {
                presenter.receiveTicket(false);
            }
        }
    }

    /**
     * Presenter callback after a claim: both popups close, then a successful claim reloads the
     * tasks, and otherwise the private-task page opens.
     */
    @Override
    public void receiveTickets(boolean isReceive) {
        if (ticketPopup != null) {
            ticketPopup.dismiss();
        }
        if (directionalTicketPopup != null) {
            directionalTicketPopup.dismiss();
        }
        if (isReceive) {
            // Passes false for both flags, so the reload shows no progress indicator.
            refreshTasks(false, false);
        } else {
            RouteBuilder.newInstance("/smallTask/private_task").navigation();
        }
    }

    /**
     * Hidden by default and shown only when either count is non-zero; for example h5 0 and video 2
     * shows it, while both 0 or a null response keeps it hidden.
     */
    @Override
    public void showIncentiveNumber(IncentiveNumberResp incentiveNumberResp) {
        incentiveRootView.setVisibility(View.GONE);
        if (incentiveNumberResp != null && (incentiveNumberResp.getH5Num() != 0
                || incentiveNumberResp.getVedioNum() != 0)) {
            incentiveRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIncentiveTask(TaskIncentiveResp taskIncentiveResp) {
        if (interactiveTaskHelper != null) {
            interactiveTaskHelper.showInteractiveTask(taskIncentiveResp);
        }
    }


    /**
     * Shows the error fragment in the task container and sets its status and retry hint; the same
     * fragment instance is reused across errors.
     */
    private void showErrorState(int status) {
        titleText.setTextColor(getResources().getColor(R.color.c_222222));
        rootView.findViewById(R.id.task_container_ll).setVisibility(View.VISIBLE);
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        // The container belongs to this fragment's layout, but the transaction goes through
        // getFragmentManager; state loss is allowed so a late network callback after
        // onSaveInstanceState does not throw.
        getFragmentManager().beginTransaction().replace(R.id.task_container_ll, errorFragment).commitAllowingStateLoss();
    }

    /**
     * Acts only when the error container is visible, so a normal load with no prior error skips
     * the fragment transaction.
     */
    private void hideErrorState() {
        // The container's visibility serves as the record of whether an error is showing.
        if (rootView.findViewById(R.id.task_container_ll).getVisibility() == View.VISIBLE) {
            titleText.setTextColor(getResources().getColor(R.color.c_222222));
            rootView.findViewById(R.id.task_container_ll).setVisibility(View.GONE);
            if (errorFragment != null && errorFragment.isAdded()) {
                getFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Dispatches by view identity; most branches route to another screen and record a click with
     * the same object id used for that view's exposure.
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v == loginButton) {
            RouteBuilder.newInstance("/login/login").navigation(getActivity(), 1);
            trackClick(homePosition, 1L);
        } else if (v == withdrawText || v == overageLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "青团宝");
            bundle.putBoolean("visible", true);
            // The page address is the configured value for the key (falling back to
            // AppConfig.qtbaoUrl) with the stored token appended directly.
            bundle.putString("prdUrl", ConfigCenter.getValue("QTBao", AppConfig.qtbaoUrl) + DBUtil.getToken(getContext()));
            bundle.putString("from", "newtaskhome_qtbao");
            // Started with request code 500, which onActivityResult does not handle.
            RouteBuilder.newInstance("/common/qtuanbao").withBundle(bundle).navigation(getActivity(), 500);
            if (v == withdrawText) {
                trackClick(homePosition, 8L);
            } else if (v == overageLayout) {
                trackClick(homePosition, 7L);
            }
        } else if (v == myTaskIcon) {
            if (LogoutChecker.isLogout(getContext())) {
                RouteBuilder.newInstance("/login/login").navigation(getActivity(), 1);
            } else {
                RouteBuilder.newInstance("/task/record").navigation(getContext());
            }
            trackClick(homePosition, 9L);
        } else if (v == ticketIcon) {
            if (LogoutChecker.isLogout(getContext())) {
                RouteBuilder.newInstance("/login/login").navigation(getActivity(), 1);
            } else {
                RouteRegistry.SmallTaskRoutes.routerToTicketHome(getContext());
            }
            trackClick(homePosition, 3L);
        } else if (v == todayIncomeText) {
            RouteBuilder.newInstance("/smallTask/income_today").navigation(getContext());
            trackClick(homePosition, 10L);
        } else if (v == totalIncomeLayout) {
            // Binds the last data from updateData, which is still null if no load has succeeded
            // yet.
            if (totalIncomePopup != null) {
                totalIncomePopup.bind(taskHomeBean);
                totalIncomePopup.show();
            }
        } else if (v == floatText) {
            // Nothing happens until a new-user entrance response has been stored by one of the two
            // entrance callbacks.
            if (newUserEntrance != null) {
                Bundle bundle = new Bundle();
                // For example a pageUrl of /p and pageFlag 2 gives /p?pageFlag=2.
                bundle.putString("prdUrl", newUserEntrance.pageUrl + "?pageFlag=" + newUserEntrance.pageFlag);
                RouteBuilder.newInstance("/common/baseweb").withBundle(bundle).navigation(getActivity());
                trackClick(floatPosition, 31L);
            }
        }
    }

    /**
     * Undoes everything set up in initViews: event-bus and broadcast registrations, popups, the
     * reward helper and the marquee loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus().unregister(this, getClass().getSimpleName());
        unregisterLoginReceiver();
        // Called for its side effect of dismissing both ticket popups so their windows do not
        // outlive the fragment.
        hideProgress();
        if (interactiveTaskHelper != null) {
            interactiveTaskHelper.onDestroy();
            interactiveTaskHelper = null;
        }
        if (marqueeView != null) {
            marqueeView.stopLooper();
        }
    }

    /**
     * Only RESULT_OK results with data are used. Codes 333 and 1001 pass the finished task's pay
     * type, amount and apply id to the reward helper, differing only in the last argument (5 or
     * 4); 1002 and 1012 store where the user came from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras fall back to -1 for the pay type and apply id, and null for the amount
        // string.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Skipped when the host activity is destroyed, because the helper would show a
                // popup on it.
                case 333:
                    if (data != null && !ActivityHelper.assertISDestroyed(getActivity())) {
                        int pay = data.getIntExtra("key_task_pay_type", -1);
                        String payCount = data.getStringExtra("key_task_pay_count");
                        long tid = data.getLongExtra("taskApplyId", -1L);
                        if (interactiveTaskHelper != null) {
                            interactiveTaskHelper.setTaskData(pay, payCount, tid, 5);
                            interactiveTaskHelper.queryDoubleGuidePopup();
                        }
                    }
                    break;
                // Same handling as 333 except the final argument to setTaskData is 4.
                case 1001:
                    if (data != null && !ActivityHelper.assertISDestroyed(getActivity())) {
                        int pay = data.getIntExtra("key_task_pay_type", -1);
                        String payCount = data.getStringExtra("key_task_pay_count");
                        long tid = data.getLongExtra("taskApplyId", -1L);
                        if (interactiveTaskHelper != null) {
                            interactiveTaskHelper.setTaskData(pay, payCount, tid, 4);
                            interactiveTaskHelper.queryDoubleGuidePopup();
                        }
                    }
                    break;
                // Stores the source page; newUserEntrance reads and then clears it.
                case 1002:
                case 1012:
                    if (data != null && !ActivityHelper.assertISDestroyed(getActivity())) {
                        fromPage = data.getStringExtra("key_from");
                        LogUtil.e("-->", "TaskNewHomeActivity mFrom = " + fromPage);
                    }
                    break;
            }


        }


    }

    /**
     * Handles objects delivered to this Consumer; only a FlagEvent whose value is true triggers a
     * silent reload, other objects are ignored.
     */
    @Override
    public void accept(Object object) {
        if (object instanceof FlagEvent) {
            if (((FlagEvent) object).value) {
                onRefresh(false, true);
            }
        }
    }

    /**
     * Registers at most once; the null check also lets onDestroy reset the field.
     */
    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The ticket query runs once per login that followed a ticket tap, since the
                    // flag is cleared before the call.
                    if (pendingLogin && presenter != null) {
                        pendingLogin = false;
                        presenter.queryTicket(true);
                    }

                    // Runs on every login broadcast, whether or not a ticket tap preceded it.
                    if (presenter != null) {
                        presenter.getCpaUserInfo();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_LOGIN_SUCCESS");
            // Registered on the fragment's context with an action-only filter;
            // unregisterLoginReceiver removes it on the same context.
            getContext().registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Refreshes the header for a logged-in user, then reloads the home data only when the first
     * page is selected or the pager exists; on the second page it just resets exposure flags.
     */
    private void refreshTasks(boolean isFirst, boolean needCrmData) {
        if (!LogoutChecker.isLogout(getContext())) {
            updateLoginState();
        }
        // Page index 1 is the second tab; a null pager means views are not built, so there is
        // nothing to load.
        if (viewPager == null || 1 == viewPager.getCurrentItem()) {
            hideView();
        } else {
            onRefresh(isFirst, needCrmData);
        }
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            getContext().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * Marks the chosen page visible and records the selection as a click.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // fragments is filled before this listener is attached or called, so the position
            // always has a fragment.
            Fragment fragment = fragments.get(position);
            if (fragment instanceof TaskListFragment) {
                ((TaskListFragment) fragment).setUserVisibleHint(true);
            }
            // The click id is the 1-based page number; page 0 gives "1090" + "1127" + "1001".
            trackClick(tabPagePosition, position + 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Rebuilds the entrance area from the two pending counts; quickTaskCount and state are not
     * read. For example normal 0 and demo 3 shows only the demo row without the negative margin.
     */
    private void updateEntrances(int normalTaskCount, int demoTaskCount, int quickTaskCount, String state) {
        if (normalTaskCount > 0 || demoTaskCount > 0) {
            entranceLayout.setVisibility(View.VISIBLE);
            entranceLayout.removeAllViews();
            View normalView = createEntranceView(0, normalTaskCount);
            if (normalView != null) {
                trackShow(entrancePosition, 1L, normalView);
                normalView.setOnClickListener(new TaskNewHomeAltClickListener(this));
                entranceLayout.addView(normalView);
            }
            View demoView = createEntranceView(1, demoTaskCount);
            if (demoView != null) {
                trackShow(entrancePosition, 2L, demoView);
                demoView.setOnClickListener(new TaskNewHomeClickListener(this));
                // When both rows are shown, the demo row gets a -12 dp top margin so it overlaps
                // the row above.
                if (normalTaskCount > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, -DensityUtil.dp2px(getContext(), 12), 0, 0);
                    entranceLayout.addView(demoView, layoutParams);
                } else {
                    entranceLayout.addView(demoView);
                }
            }
        } else {
            entranceLayout.removeAllViews();
            entranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the normal task list and records entrance click 1, matching the exposure id given to
     * the normal row.
     */
    final void onNormalTaskClick(View view) {
        RouteBuilder.newInstance("/smallTask/normal_task")
                .withInt("MINE_KEY", 1)
                .navigation(getContext());
        trackClick(entrancePosition, 1L);

    }

    final void onDemoTaskClick(View view) {
        RouteBuilder.newInstance("/smallTask/demo_task")
                .withInt("MINE_KEY", 1)
                .navigation(getContext());
        trackClick(entrancePosition, 2L);
    }

    /**
     * Returns null for a count of zero or less, so callers skip that row. Type 0 uses the
     * screenshot icon and tip, type 1 the trial icon and tip; for 3 screenshots the text is
     * "3个截图任务待提交".
     */
    private View createEntranceView(int type, int num) {
        View view = null;
        if (num > 0) {
            // Inflated without a parent, so layout params from the root of the XML are dropped and
            // the container's defaults apply.
            view = LayoutInflater.from(getContext()).inflate(R.layout.task_entrance_view, null);
            ImageView iconImage = view.findViewById(R.id.task_entrance_icon);
            TextView tipText = view.findViewById(R.id.task_entrance_tip);
            StringBuilder tipBuilder = new StringBuilder();
            tipBuilder.append(num);
            // Any other type keeps the layout's default icon and shows only the number.
            if (type == 0) {
                iconImage.setImageResource(R.drawable.task_screenshot_icon);
                tipBuilder.append("个截图任务待提交");
            } else if (type == 1) {
                iconImage.setImageResource(R.drawable.task_play_icon);
                tipBuilder.append("个试玩任务待完成");
            }
            tipText.setText(tipBuilder.toString());
        }
        return view;
    }

    /**
     * Fills the money fields, stores the goods id, starts or hides the marquee, and ends by
     * refreshing the login-dependent header.
     */
    private void bindHomeData(NewTaskHomeBean taskBean) {
        String money = String.valueOf(taskBean.money);
        // Balances above 9999.99 are cut to whole units without rounding up: 12345.67 shows as
        // "12345", while 9999.5 keeps its decimals.
        if (taskBean.money > 9999.99) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(taskBean.money));
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
            money = bigDecimal.toString();
        }
        overageText.setText(money);
        todayIncomeText.setText(String.valueOf(taskBean.todayMoney));
        monthIncomeText.setText(String.valueOf(taskBean.allMoney));
        // The id is saved only when positive, so a zero or negative value leaves any earlier
        // stored id in place.
        if (taskBean.goodsId > 0) {
            DBUtil.setSalaryTicketGoodsId(getContext(), String.valueOf(taskBean.goodsId));
        }
        if (ListUtils.isNotEmpty(taskBean.broadcasts)) {
            marqueeLayout.setVisibility(View.VISIBLE);
            marqueeView.setAnimDuration(3000);
            marqueeView.playData(taskBean.broadcasts);
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }
        // Run last so the exposure entries for the money area are registered after the values are
        // bound.
        updateLoginState();
    }

    /**
     * Stores the entrance and shows or hides the float label with immediate exposure reporting;
     * fromPage is cleared in either popup case.
     */
    @Override
    public void newUserEntrance(NewUserEntranceBean newUserEntranceBean) {
        if (newUserEntranceBean != null) {
            newUserEntrance = newUserEntranceBean;
            if (newUserEntranceBean.isDisplay) {
                floatText.setVisibility(View.VISIBLE);
                trackShow(floatPosition, 31L);
            } else {
                floatText.setVisibility(View.GONE);
            }
            floatText.setText("多赚" + newUserEntranceBean.defaultAmount + "元>");

            // Both branches clear fromPage, so a value from onActivityResult is used at most until
            // the next entrance response.
            if (newUserEntranceBean.popupDisplay && (("key_from_screenshot_detail").equals(fromPage))) {
                fromPage = "";
            } else {
                fromPage = "";
            }
        }
    }

    /**
     * Same float-label handling as newUserEntrance, without touching fromPage.
     */
    @Override
    public void showNewUserFloatEntrance(NewUserEntranceBean newUserEntrance) {
        if (newUserEntrance != null) {
            this.newUserEntrance = newUserEntrance;
            if (newUserEntrance.isDisplay) {
                floatText.setVisibility(View.VISIBLE);
                trackShow(floatPosition, 31L);
            } else {
                floatText.setVisibility(View.GONE);
            }
            floatText.setText("多赚" + newUserEntrance.defaultAmount + "元>");
        }
    }

    @Override
    public void showNewUserPopupEntrance(NewUserEntranceBean newUserEntrance){
    }

    /**
     * One ticket uses the single popup and any larger count uses the multi popup; in both, a tap
     * opens the private-task page whatever value the callback receives.
     */
    @Override
    public void showDirectionalTicketPopup(List<DirectionalTicketBean> entities) {
        //定向任务
        if (!ListUtils.isEmpty(entities)) {
            // An empty or null list shows nothing.
            if (entities.size() == 1) {
                directionalTicketPopup = new ExclusiveAddPopup(getContext(), isClick -> RouteBuilder.newInstance("/smallTask/private_task").navigation());
                directionalTicketPopup.setData(entities.get(0));
                directionalTicketPopup.showAtLocation(swipeRefreshLayout, Gravity.TOP, 0, 0);
            } else {
                ticketPopup = new ExclusiveAddManyPopup(getContext(), new ClickCallback() {
                    @Override
                    public void clickCallback(boolean isClick) {
                        RouteBuilder.newInstance("/smallTask/private_task").navigation();
                    }
                });
                ticketPopup.setData(entities);
                ticketPopup.showAtLocation(swipeRefreshLayout, Gravity.TOP, 0, 0);
                // The current date is saved only in the multi-ticket case.
                SPUtil.setDirectionalTicketDate(getContext(), DateUtils.getNowTime(DateUtils.DATE_FORMAT));
            }
        }
    }

    /**
     * Resets exposure flags so views are reported again once the screen is back and a check runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    /**
     * The message code for an exposure check; offsetListener posts the same value as a literal.
     */
    public final static int MSG_EXPOSURE_CHECK = 1000;

    /**
     * Created with the default constructor, so messages are handled on the looper of the creating
     * thread; both offsetListener and reShow post delayed checks to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler exposureHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_EXPOSURE_CHECK:
                    if (tabExposureEntity != null) {
                        // A tab row that was not shown but is now inside the placeholder area
                        // makes the adapter rebind its items.
                        if (!tabExposureEntity.isShow && ViewLayoutUtil.isInView(tabExposureEntity.view, placeHolderView)) {
                            if (topTabAdapter != null) {
                                topTabAdapter.notifyDataSetChanged();
                            }
                        }
                        // The flag is reset from the current check every time, so the rebind
                        // happens only on the change from hidden to visible.
                        tabExposureEntity.isShow = ViewLayoutUtil.isInView(tabExposureEntity.view, placeHolderView);
                    }
                    if (exposureMap != null && exposureMap.size() > 0) {
                        for (Map.Entry<String, ViewAndDataEntity> entry : exposureMap.entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                ViewAndDataEntity entity = entry.getValue();
                                boolean isShowNow = ViewLayoutUtil.isInScreen(entity.view, getActivity());
                                // Only changes are acted on: a view moving onto the screen is
                                // reported once, staying there reports nothing, and leaving just
                                // clears the flag so a return is reported again.
                                if (entity.isShow != isShowNow) {
                                    if (isShowNow) {
                                        EventStatistics.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                                    }
                                    entity.isShow = isShowNow;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Schedules a single exposure check 200 ms later, leaving time for layout, and only once the
     * view has been built.
     */
    public void reShow() {
        if (placeHolderView != null) {
            if (exposureHandler != null) {
                exposureHandler.sendEmptyMessageDelayed(MSG_EXPOSURE_CHECK, 200);
            }

        }
    }

    /**
     * Clears every "shown" flag so each tracked view is reported again the next time a check finds
     * it on screen. This runs on the calling thread, the same one the exposure handler uses.
     */
    public void hideView() {
        //首页不在可见区域了，所有埋点都隐藏，再次可见重新埋点
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Entries stay in the map; only their flags are cleared. The emitter never emits
                // or completes, and the subscribe call discards any result.
                if (exposureMap != null && exposureMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : exposureMap.entrySet()) {
                        entry.getValue().isShow = false;
                    }
                }
            }
        }).subscribe();
    }

    //记录曝光时用到的
    private void trackShow(TrackPositionIdEntity positionIdEntity, long objectId, View view) {
        // Every entry uses an empty jump entity; the key has the same shape as the click key, so a
        // view's exposure and click share an id.
        JumpEntity jumpEntity = new JumpEntity();
        // Example: homePosition with object 3 gives "1090" + "1001" + "1003" = "109010011003". A
        // later call with the same key replaces the earlier entity.
        String key = String.valueOf(positionIdEntity.positionFir) + positionIdEntity.positionSec + (1000 + objectId);
        exposureMap.put(key, new ViewAndDataEntity(positionIdEntity, objectId, view, jumpEntity));
    }

    /**
     * Reports an exposure at once instead of through the map, for views whose visibility the code
     * sets directly; a null position does nothing.
     */
    private void trackShow(TrackPositionIdEntity positionIdEntity, long objectId) {
        if (positionIdEntity != null) {
            EventStatistics.statisticTaskEventActionP(positionIdEntity, objectId, 0);
            LogUtil.i("-->", "show: positionFir = " + positionIdEntity.positionFir + "\tpositionSec = " + positionIdEntity.positionSec + "\tpositionThi = " + objectId + "\tevent_type = " + 1);
        }
    }

    /**
     * Builds the same key as trackShow and records a click event with it.
     */
    private void trackClick(TrackPositionIdEntity positionIdEntity, long objectId) {
        EventStatistics.statisticNewEventAction(0, 2, String.valueOf(positionIdEntity.positionFir)
                + String.valueOf(positionIdEntity.positionSec) + (1000 + objectId), 2, "");
    }


    /**
     * The map is concurrent so it can be iterated and updated safely by hideView, the handler and
     * trackShow. ConcurrentHashMap also rejects null values, so every
     * entry read from it has a value.
     */
    public Map<String, ViewAndDataEntity> exposureMap = new ConcurrentHashMap<>();

    /**
     * Acts only on a non-empty cuid that differs from the shared pending tag, so a repeated cuid
     * does not re-initialise the ad SDK. It saves the cuid, initialises the SDK with the device
     * id, posts the cuid event and loads sign ads.
     */
    @Override
    public void noticeCpaInitOrRefresh(String cuid) {
        // IntegralTaskHelper.pendingTag is static and shared, and updateVisibleState reloads it
        // from preferences.
        if (!TextUtils.isEmpty(cuid) && !IntegralTaskHelper.pendingTag.equals(cuid)) {
            IntegralTaskHelper.pendingTag = cuid;
            SPUtil.setCuid(getActivity(), cuid);
            String imei = ApiSignUtil.getIMEI(getContext());
            // The SDK is initialised before the event is posted and before sign ads are requested.
            com.drabevia.sdk.mdsdk.MdAdManager.getInstance(getContext()).init(getActivity(), "YOUR_MDAD_APP_ID", IntegralTaskHelper.pendingTag, "YOUR_MDAD_APP_KEY", imei);
            EventBusProvider.getEventBus().post(new MDCuidEvent(cuid));
            loadSignAds();

        }
    }

    /**
     * On becoming visible, restores the saved cuid, loads sign ads or empties the card, and asks
     * for finished CPA tasks; becoming hidden does nothing extra here.
     */
    @Override
    protected void updateVisibleState(boolean isVisibleToUser) {
        super.updateVisibleState(isVisibleToUser);
        if (isVisibleToUser) {
            // Read from preferences so a cuid saved in an earlier session can be used.
            IntegralTaskHelper.pendingTag = SPUtil.getCuid(getContext());
            if (!LogoutChecker.isLogout(getContext()) && !TextUtils.isEmpty(IntegralTaskHelper.pendingTag)) {
                loadSignAds();
            } else {
                signAdView.setData(null);
            }

            if (presenter != null) {
                presenter.getCpaTaskFinish();
            }
        }
    }

    /**
     * An empty message is ignored; otherwise the home reloads without a progress indicator and a
     * toast with the finish image appears.
     */
    @Override
    public void cpaTaskFinishToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            onRefresh(false, false);
            ToastUtils.showCustomizeImgToast(getContext(), message, R.drawable.cpa_task_finish);
        }
    }

    /**
     * Requests the sign ad list; all three callbacks move the card update onto the UI thread and
     * skip it when the activity is gone, with failure and empty both clearing the card.
     */
    private void loadSignAds() {
        com.drabevia.sdk.mdsdk.MdAdManager.getInstance(getActivity()).getSignListAsync(getActivity(), new com.drabevia.sdk.mdsdk.AdLoadListener() {
            @Override
            public void onLoadAdSuccess(final List<AdData> list) {
                // The fragment may be detached when the callback arrives, so the activity is read
                // fresh and checked before use.
                Activity activity = getActivity();
                if (!ActivityHelper.assertISDestroyed(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signAdView.setData(list);
                        }
                    });
                }
            }

            @Override
            public void onLoadAdFailure() {
                Activity activity = getActivity();
                if (!ActivityHelper.assertISDestroyed(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signAdView.setData(null);
                        }
                    });
                }
            }

            @Override
            public void onAdEmpty() {
                Activity activity = getActivity();
                if (!ActivityHelper.assertISDestroyed(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signAdView.setData(null);
                        }
                    });
                }
            }
        }, 1, 50);
    }
}
