/*
 * Shows one page of sign-up records, filtered by a type string taken from the fragment arguments.
 * onCreateView builds the view and SignPresenterImpl once, then triggers the first load.
 * loadSignList chooses between a login prompt, a no-network state, or a request through the
 * presenter. onGetSignJobList then replaces or appends adapter data depending on pageNum.
 * Pull-to-refresh, the time filter (only on the "all" page) and the "UPDATE_SIGN_FRAGMENT_DATA"
 * broadcast each reset pageNum to 1 and reload, while load-more increments it. Long press leads to
 * a delete confirmation handled by the presenter, and a tap opens the detail route and records a
 * statistics event.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SignAdapter;
import com.obdatix.customer.jobs.job.component.SignFilterView;
import com.obdatix.customer.jobs.job.contract.SignContract;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.FilterData;
import com.obdatix.customer.jobs.job.entity.SignBean;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.customer.jobs.job.presenter.SignPresenterImpl;
import com.obdatix.customer.jobs.job.util.JobViewUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SignFragment extends AbsFragment<SignContract.SignPresenter> implements SignContract.SignView {
    private LoadMoreSwipeRefreshLayout refreshLayout;
    private ListView listView;
    private SignAdapter adapter;
    private View rootView;
    private Context context;
    private SignFilterView filterView;
    private UpdateReceiver receiver;
    private QTSimpleDialog deleteDialog;

    private View emptyLayout;
    private Button emptyButton;
    private TextView emptyTips;
    private ImageView emptyLogo;

    /**
     * Overwritten in onCreate from the arguments.
     */
    private String signType = "";

    /**
     * One-based page number. It must be set before loadSignList, because onGetSignJobList reads it
     * to decide between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Key of the chosen time range, null until the user picks one; passed to the presenter
     * unchanged.
     */
    private String sortKey;

    /**
     * Stays null when signType matches none of the four types; onItemClick reads its fields.
     */
    private TrackPositionIdEntity trackEntity;

    /**
     * The type goes into the arguments rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static SignFragment newInstance(String signType) {
        SignFragment signFragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("signType", signType);
        signFragment.setArguments(bundle);
        return signFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // Without arguments the page falls back to an empty type.
        signType = bundle != null ? bundle.getString("signType") : "";

        // Each known type gets its own tracking pair; any other value leaves trackEntity null.
        if (SignArchiveActivity.ALL_TYPE.equals(signType)) {
            trackEntity = new TrackPositionIdEntity(1055L, 1001L);
        } else if (SignArchiveActivity.HAD_SEND_TYPE.equals(signType)) {
            trackEntity = new TrackPositionIdEntity(1056L, 1001L);
        } else if (SignArchiveActivity.ON_GOING_TYPE.equals(signType)) {
            trackEntity = new TrackPositionIdEntity(1057L, 1001L);
        } else if (SignArchiveActivity.IS_OVER_TYPE.equals(signType)) {
            trackEntity = new TrackPositionIdEntity(1058L, 1001L);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is reassigned in onCreate, onAttach and onStart, each time to the host activity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreation, so inflation, presenter creation and
        // view wiring happen once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.base_list_layout, container, false);
            new SignPresenterImpl(this, getArguments());
            initViews(rootView);
        }

        // A cached view can still be attached to its previous container. Returning it without
        // detaching would throw, because a view may have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }

        // Fetches only when nothing is shown yet, so returning to a filled page keeps its rows.
        // The spinner is posted so it runs after the layout is attached.
        if (null == adapter || adapter.getCount() == 0) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            loadSignList();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered once, on the first resume, and unregistered only in onDestroy. The receiver
        // therefore stays active while the fragment is in the background.
        if (null == receiver) {
            receiver = new UpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_SIGN_FRAGMENT_DATA");
            context.registerReceiver(receiver, filter);
        }
        // Re-sends the current visibility to the adapter on every resume.
        refreshAdapterVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver was never registered, for example if
        // onResume never ran. The exception is caught and logged here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("unrigister", "广播未注册");
        }
    }

    @Override
    public void showComplainDialog(int complainCode, @NotNull ComplainInfoResp resp) {
        // Codes 0, 1 and 2 each pick a dialog title; any other code shows nothing. Only code 0
        // with classification "SURCHARGE" offers a button that copies resp.getContact() to the
        // clipboard.
        switch (complainCode) {
            case 0:
                if ("SURCHARGE".equals(resp.getClassification())) {
                    new QtsDialog.Builder(getContext())
                            .withContent(resp.getPrompt())
                            .withTitle("投诉成功")
                            .withPositive("复制QQ")
                            .withNegative("在线客服")
                            .withOnNegativeClickListener((v, d) -> {
                                d.dismiss();
                                CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                            }).withOnPositiveClickListener((v, d) -> {
                        JobViewUtils.CopyToClipboard(v.getContext(), resp.getContact());
                        ToastUtils.showShortStr("复制成功");
                    })
                            .show();
                } else {
                    new QtsDialog.Builder(getContext())
                            .withContent(resp.getPrompt())
                            .withTitle("投诉成功")
                            .withPositive("知道了")
                            .withNegative("在线客服")
                            .withOnNegativeClickListener((v, d) -> {
                                d.dismiss();
                                CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                            })
                            .show();
                }

                break;
            case 1:
                new QtsDialog.Builder(getContext())
                        .withContent(resp.getPrompt())
                        .withTitle("投诉成立")
                        .withPositive("知道了")
                        .withNegative("在线客服")
                        .withOnNegativeClickListener((v, d) -> {
                            d.dismiss();
                            CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                        })
                        .withOnPositiveClickListener((v, d) -> {

                        })
                        .show();
                break;
            case 2:
                new QtsDialog.Builder(getContext())
                        .withContent(resp.getPrompt())
                        .withTitle("投诉不成立")
                        .withPositive("知道了")
                        .withNegative("在线客服")
                        .withOnNegativeClickListener((v, d) -> {
                            d.dismiss();
                            CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                        })
                        .withOnPositiveClickListener((v, d) -> {

                        })
                        .show();
                break;
            default:
        }
    }

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.base_list);
        // The empty header shifts every ListView position by one. Item lookups through
        // parent.getAdapter() go through the header-aware wrapper, which returns null for the
        // header, hence the null checks below.
        listView.addHeaderView(new ViewStub(context));
        //设置item分割线
        listView.setDividerHeight(DensityUtil.dp2px(context, 8));

        adapter = new SignAdapter(getActivity(), presenter);
        adapter.setTrackPositionIdEntity(trackEntity);
        // Initial visibility; later changes come through refreshAdapterVisible.
        adapter.setIsVisiable(getUserVisibleHint());
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLogo = rootView.findViewById(R.id.empty_logo);
        emptyButton = rootView.findViewById(R.id.empty_btn);
        emptyTips = rootView.findViewById(R.id.empty_tips);
        listView.setOnItemClickListener(this::onListItemClick);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // A refresh restarts at page 1, while load-more requests the next page by incrementing
        // first.
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            loadSignList();
        });
        refreshLayout.setOnLoadListener(() -> {
            pageNum += 1;
            loadSignList();
        });

        // Only the "all" page gets the time-range filter bar.
        if (SignArchiveActivity.ALL_TYPE.equals(signType)) {
            initFilterView(rootView);
        }

        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // position counts the header; the wrapper adapter maps it back to the right bean.
            SignBean bean = (SignBean) parent.getAdapter().getItem(position);
            if (null != bean) {
                showDeleteDialog(position, bean);
            }
            return true;
        });
        listView.setAdapter(adapter);
    }

    /**
     * position still includes the header and is passed unchanged to onItemClick, so the first data
     * row reports position 1.
     */
    final void onListItemClick(AdapterView l, View v, int position, long id) {
        SignBean bean = (SignBean) l.getAdapter().getItem(position);
        if (null != bean) {
            Bundle bundle = new Bundle();
            bundle.putLong("partJobApplyId", bean.getPartJobApplyId());
            bundle.putSerializable("SignBean", bean);

            // The detail screen gets both the apply id and the whole bean.
            RouteBuilder.newInstance("/jobs/sign_detail").withBundle(bundle).navigation(context);
            onItemClick(position, bean.getPartJobId());
        }
    }

    private void initFilterView(View rootView) {
        // The 45dp top padding makes room for the filter bar above the list.
        rootView.findViewById(R.id.refresh_root).
                setPadding(0, DensityUtil.dp2px(getContext(), 45), 0, 0);

        filterView = rootView.findViewById(R.id.real_filterView);
        FilterData filterData = new FilterData();
        List<KVBean> filterKVs = new ArrayList<>();
        // The keys "0" to "3" become sortKey when the user picks an entry.
        filterKVs.add(new KVBean("0", "全部时间"));
        filterKVs.add(new KVBean("1", "近7天"));
        filterKVs.add(new KVBean("2", "近1个月"));
        filterKVs.add(new KVBean("3", "近3个月"));
        filterData.setSorts(filterKVs);
        filterView.setFilterData(getActivity(), filterData);
        filterView.setVisibility(View.VISIBLE);

        // Tapping the filter view opens its own option panel.
        filterView.setOnFilterClickListener(this.filterView::show);

        filterView.setOnItemSortClickListener((v, position) -> {
            sortKey = v.getKey();
            // A new range always restarts at page 1, scrolls to the top and shows the spinner,
            // unless a refresh is already running.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
            listView.smoothScrollToPosition(0);
            pageNum = 1;
            loadSignList();
        });
    }

    private void showDeleteDialog(int position, final SignBean bean) {
        // Built once and reused. Listeners are set again on each show, so confirmation always uses
        // the current position and bean.
        if (deleteDialog == null) {
            deleteDialog = new QTSimpleDialog(context);
            deleteDialog.setTitle("\n确定删除报名单?");
            deleteDialog.setMsg("删除之后将永远不可恢复\n");
        }
        deleteDialog.show();
        deleteDialog.setClickListener(this::onCancelDelete,
                (dialog, which) -> onConfirmDelete(position, bean, dialog, which));
    }

    final void onCancelDelete(DialogInterface d, int which) {
        deleteDialog.dismiss();
    }

    final void onConfirmDelete(int position, SignBean bean, DialogInterface d, int which) {
        // Converts the list position to a data index. With one header, long-pressing position 3
        // deletes index 2, which onDeletepartJob later receives back.
        position -= listView.getHeaderViewsCount();
        presenter.deletepartJob(bean, position);
        deleteDialog.dismiss();
    }

    /*加载 签名列表*/
    private void loadSignList() {
        // When logged out, rows from a previous session are cleared before the login prompt is
        // shown.
        if (LogoutChecker.isLogout(context)) {
            if (null != adapter && adapter.getCount() > 0) {
                adapter.setmList(null);
            }
            showLoginEmpty();
        } else if (!NetworkUtil.isNetWork(context)) {
            netNull();
        } else {
            showListView();
            // The list is made visible before the request so the refresh spinner stays on screen
            // while loading.
            presenter.getSignJobList(pageNum, pageSize, signType, "", sortKey);
        }
    }

    /**
     * Login state: logo, tips and a "log in" button, with the list hidden and any spinner stopped.
     */
    private void showLoginEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLogo.setImageResource(R.drawable.empty_logo);
        emptyButton.setVisibility(View.VISIBLE);
        emptyTips.setVisibility(View.VISIBLE);
        emptyButton.setText("立即登录");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyButton.setOnClickListener(this::onLoginClick);
    }

    final void onLoginClick(View view) {
        toLogin();
    }

    @Override
    public void netNull() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTips.setVisibility(View.GONE);
        emptyLogo.setImageResource(R.drawable.empty_logo);
        emptyButton.setVisibility(View.GONE);
    }

    public void toLogin() {
        RouteBuilder.newInstance("/login/login").navigation(context);
    }

    /**
     * Empty-result state: like the no-network state, shown when page 1 returns no rows.
     */
    private void showEmptyTips() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        refreshLayout.setVisibility(View.GONE);
        emptyButton.setVisibility(View.GONE);
        emptyTips.setVisibility(View.GONE);
        emptyLogo.setImageResource(R.drawable.empty_logo);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Ends whichever indicator is active, refresh or load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onGetSignJobList(@NotNull SignListBean dataList) {
        List<SignBean> signBeans = dataList.getResults();
        if (null != signBeans && signBeans.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            Log.e("signFragment", String.valueOf(pageNum));
            // Page 1 replaces the rows and later pages append. hasNext decides whether load-more
            // remains available.
            if (pageNum == 1) {
                adapter.setmList(signBeans);
            } else {
                adapter.addList(signBeans);
            }
            if (dataList.isHasNext()) {
                refreshLayout.setPullLoadEnable(true);
            } else {
                refreshLayout.setPullLoadEnable(false);
            }
        } else {
            // An empty page always stops load-more. On page 1 the empty state appears unless this
            // is the "all" page with a nonzero advance-apply count, in which case the list is left
            // as it was. On later pages only a "no more data" toast is shown, and only while the
            // fragment is attached.
            refreshLayout.setPullLoadEnable(false);
            if (pageNum == 1) {
                if (dataList.getPartJobAdvanceApplyCount() == 0 || !signType.equals("all")) {
                    showEmptyTips();
                    adapter.clear();
                }
            } else {
                if (isAdded() && null != context) {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                }
            }
        }
    }

    @Override
    public void onDeletepartJob(int position) {
        // position is the header-free data index computed in onConfirmDelete.
        adapter.removeItem(position);
    }

    /**
     * The inner class reaches the fragment's fields, so any "UPDATE_SIGN_FRAGMENT_DATA" broadcast
     * reloads this page from page 1.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLayout.setRefreshing(true);
            pageNum = 1;
            loadSignList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView has built the adapter, which refreshAdapterVisible
        // guards against.
        refreshAdapterVisible();
    }

    private void refreshAdapterVisible() {
        if (null != adapter) {
            adapter.setIsVisiable(getUserVisibleHint());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表项点击埋点统计
     */
    public void onItemClick(int position, long partjobId) {
        // The position id is three parts joined as text: positionFir, positionSec, then 1000 plus
        // the header-inclusive position. For the first data row (position 1) the last part is
        // "1001".
        EventStatistics.statisticNewEventAction(partjobId, 1, String.valueOf(trackEntity.positionFir) + trackEntity.positionSec + String.valueOf(1000L + position), 2, "");
    }
}
