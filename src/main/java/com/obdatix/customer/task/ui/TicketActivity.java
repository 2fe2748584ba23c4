/*
 * Shows the user's paged list of raise tickets in a RecyclerView built from vlayout sub-adapters:
 * a rules header, the ticket list and a footer. The presenter fetches pages, and showTicketList
 * either rebuilds every sub-adapter (page 1) or appends to the shared tickets list (later pages).
 * pageNum and loading are shared by refresh, load-more and the two error callbacks: a request
 * bumps or resets pageNum first, and a failed later page rolls it back. Fragments in lay_root show
 * the error state or the exchange-code dialog; a successful exchange reloads page 1 and posts a
 * FlagEvent.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskTicketAdapter;
import com.obdatix.customer.task.adapter.TicketBottomAdapter;
import com.obdatix.customer.task.adapter.TicketRuleAdapter;
import com.obdatix.customer.task.component.popupwindow.ExchangeCardDialog;
import com.obdatix.customer.task.component.popupwindow.TicketRulePopupWindow;
import com.obdatix.customer.task.contract.TicketExchangeContract;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.customer.task.event.FlagEvent;
import com.obdatix.customer.task.presenter.TicketPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import java.util.List;

/**
 * @Description 我的加薪券
 */
@Route(path = "/smallTask/ticket")
public class TicketActivity extends AbsActivity<TicketExchangeContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener,
        TicketRuleAdapter.TicketRuleListener, TicketExchangeContract.View2, ExchangeCardDialog.ExchangeCardListener {


    private LoadMoreRecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private ErrorFragment errorFragment;
    private TicketRuleAdapter ruleAdapter;
    private TaskTicketAdapter ticketAdapter;
    private Toolbar toolbar;
    private TextView titleText;
    private AutoSwipeRefreshLayout swipeRefresh;

    /**
     * One-based page last requested; it is overwritten from the server's pageNum when a list
     * arrives.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Set when a refresh or load-more starts, and cleared only by hideProgress; the initial load
     * in initView leaves it false.
     */
    private boolean loading = false;
    /**
     * The same list instance is held by ticketAdapter, so addAll on later pages shows up after
     * notifyDataSetChanged.
     */
    private List<TicketBean> tickets;
    private TicketRulePopupWindow rulePopup;
    private View emptyView;
    private ExchangeCardDialog exchangeDialog;
    /**
     * Shared position ids passed with every ticket click and show tracking event.
     */
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1170L, 1001L);

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_ticket;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_ticket);
        titleText = findViewById(R.id.tv_base_title);
        toolbar = findViewById(R.id.toolbar_base);
        emptyView = findViewById(R.id.view_empty_data);
        titleText.setText("我的加薪券");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setLayoutManager(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setItemViewCacheSize(0);
        // Load-more stays off until the first page reports whether more pages exist.
        recyclerView.setLoadMore(false);

        swipeRefresh = findViewById(R.id.swipe_ticket);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Constructed just before the first request, which goes through the inherited presenter
        // field.
        new TicketPresenter(this);
        presenter.getTicketList(pageNum, pageSize, 0);
        setupToolbar();
        recyclerView.setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }


    final void onBackClick(View v) {
        finish();
    }


    @Override
    public void showProgress() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showTicketList(TicketListBean ticketList) {
        // An empty or missing first page switches to the empty state instead of building the list.
        if (pageNum == 1) {
            if (ticketList == null || ticketList.results == null || ticketList.results.isEmpty()) {
                hideErrorState();
                showEmptyState();
                return;
            } else {
                hideErrorState();
            }
        }
        pageNum = ticketList.pageNum;
        // Decides whether more pages remain. With totalCount 45: pageCount 2 and mod 5, so page 2
        // still allows load-more and page 3 turns it off. With totalCount 40: mod 0, so page 2
        // already turns it off.
        int pageCount = ticketList.totalCount / pageSize;
        int mod = ticketList.totalCount % pageSize;
        if ((pageNum == pageCount && mod == 0) || pageNum > pageCount) {
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }

        if (pageNum == 1) {
            // Page 1 rebuilds every sub-adapter from scratch, both on the first load and after a
            // refresh or exchange.
            delegateAdapter.clear();
            ruleAdapter = new TicketRuleAdapter();
            tickets = ticketList.results;
            ticketAdapter = new TaskTicketAdapter(this, tickets);
            ticketAdapter.setContentListener(new TaskTicketAdapter.TicketContentListener() {
                @Override
                public void onContentClick(TicketBean bean, int pos) {
                    if (bean != null) {
                        // pos + 1 makes the tracked module id one-based.
                        trackClickEvent(trackEntity, pos + 1, bean.taskId);
                        // Type 3 tickets with a positive taskId open that task's detail page; type
                        // 3 without an id does nothing, and every other type opens the normal task
                        // list.
                        if (bean.ticketType == 3) {
                            if (bean.taskId > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("taskBaseId", bean.taskId);
                                RouteBuilder.newInstance("/smallTask/detail")
                                        .withBundle(bundle)
                                        .navigation();
                            }

                        } else {
                            RouteBuilder.newInstance("/smallTask/normal_task").navigation(TicketActivity.this);
                        }
                    }
                }

                @Override
                public void onContentShow(TicketBean bean, int pos) {
                    if (bean != null) {
                        trackShowEvent(trackEntity, pos + 1, bean.taskId);
                    }
                }
            });
            ruleAdapter.setOnClickRuleListener(this);
            delegateAdapter.addAdapter(ruleAdapter);
            delegateAdapter.addAdapter(ticketAdapter);
            TicketBottomAdapter bottomAdapter;
            SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
            // When everything fits on one page, the footer's top margin fills the remaining screen
            // height (screen minus 89dp, 136dp per ticket, 42dp and the status bar) so the footer
            // sits near the bottom. For example, 3 tickets subtract 408dp for the list; a negative
            // result clamps to 0.
            if ((pageNum == pageCount && mod == 0) || pageNum > pageCount) {
                int marginH = DensityUtil.getScreenHeight(this)
                        - DensityUtil.dp2px(this, 89)
                        - DensityUtil.dp2px(this, 136 * ticketList.results.size())
                        - DensityUtil.dp2px(this, 42)
                        - DensityUtil.getStatusBarHeight(this);
                layoutHelper.setMarginTop(marginH <= 0 ? 0 : marginH);
            } else {
                layoutHelper.setMarginTop(0);
            }
            bottomAdapter = new TicketBottomAdapter(layoutHelper);
            delegateAdapter.addAdapter(bottomAdapter);

            recyclerView.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else {
            tickets.addAll(ticketList.results);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showExchangeCardResult(BaseResponse<TicketDetailBean> response) {
        // Only success with code 4000 counts as a redeemed code; any other response keeps the
        // dialog open and shows the server's message in it.
        if (response.getSuccess() && response.getCode() == 4000) {
            pageNum = 1;
            presenter.getTicketList(pageNum, pageSize, 0);
            EventBusProvider.getEventBus().post(new FlagEvent(true));
            exchangeDialog.dismiss();
        } else {
            exchangeDialog.setTips(response.getMsg());
        }
    }

    private void showEmptyState() {
        // The rules header is kept so the rules stay reachable, and the empty view gets a link to
        // the ticket history.
        recyclerView.setLoadMore(false);
        delegateAdapter.clear();
        ruleAdapter = new TicketRuleAdapter();
        ruleAdapter.setOnClickRuleListener(this);
        delegateAdapter.addAdapter(ruleAdapter);
        recyclerView.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.tv_ticket_bottom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                RouteRegistry.SmallTaskRoutes.routerToTicketHistory(v.getContext());
            }
        });
    }

    @Override
    public void badNet() {
        // A page-1 failure shows the full error fragment (2 here, 1 in severError); a failed
        // load-more only undoes its pageNum increment so the same page is requested again next
        // time.
        if (pageNum == 1) {
            hideProgress();
            showErrorState(2);
        } else if (loading) {
            pageNum = pageNum - 1;
            hideProgress();
        }
    }

    @Override
    public void severError() {
        if (pageNum == 1) {
            hideProgress();
            showErrorState(1);
        } else if (loading) {
            pageNum = pageNum - 1;
            hideProgress();
        }
    }

    @Override
    public void showDuiBa(String duiBaUrl) {
        // Only http or https links are routed to the web page; anything else is ignored.
        if (!TextUtils.isEmpty(duiBaUrl) && (duiBaUrl.startsWith("http") || duiBaUrl.startsWith("https"))) {
            RouteRegistry.WebRoutes.routeToBaseWebActivity(this, duiBaUrl);
        }
    }

    @Override
    public void onExchangeCardClick(String cardNum) {
        presenter.exchangeTicket(cardNum);
    }

    @Override
    public void onDismiss() {
        // Closing the exchange dialog also hides the soft keyboard left open from typing the code.
        TextViewUtils.hideSoftInput(this);
    }

    @Override
    public void onLoadMore() {
        // The loading guard drops repeat triggers while a request is in flight; pageNum is bumped
        // before the request, and the error callbacks undo that.
        if (!loading) {
            loading = true;
            pageNum = pageNum + 1;
            presenter.getTicketList(pageNum, pageSize, 0);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            pageNum = 1;
            presenter.getTicketList(pageNum, pageSize, 0);
        }
    }

    @Override
    public void onClickRule() {
        if (rulePopup == null) {
            rulePopup = new TicketRulePopupWindow(this);
        }
        rulePopup.showAtLocation(swipeRefresh, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onExchangeCodeClick() {
        // The dialog is created once and reused, with its input and tips cleared before each
        // showing; replacing into lay_root also swaps out the error fragment if one is there.
        if (exchangeDialog == null) {
            exchangeDialog = new ExchangeCardDialog();
            exchangeDialog.setOnExchangeCardClickListener(this);
        }
        exchangeDialog.clearInputTxt();
        exchangeDialog.setTips("");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.lay_root, exchangeDialog);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        ft.commitAllowingStateLoss();
    }

    private void showErrorState(int state) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        // state comes from the callers: 1 for server errors and 2 for network errors.
        errorFragment.setStatus(state);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.lay_root, errorFragment);
        ft.commitAllowingStateLoss();
    }

    private void hideErrorState() {
        // Only removes the error fragment if it is currently added, so calls with no error showing
        // do nothing.
        if (errorFragment != null && errorFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(errorFragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void trackClickEvent(TrackPositionIdEntity positionIdEntity, long moduleId, long jobId) {
        // Both tracking helpers skip the event when no position entity is given.
        if (positionIdEntity != null) {
            EventStatistics.statisticTaskEventActionC(positionIdEntity, moduleId, jobId);
        }
    }

    private void trackShowEvent(TrackPositionIdEntity positionIdEntity, long moduleId, long jobId) {
        if (positionIdEntity != null) {
            EventStatistics.statisticTaskEventActionP(positionIdEntity, moduleId, jobId);
        }
    }
}
