/*
 * Shows a company's job list in one of two modes: full-time and part-time work, or internships,
 * chosen by the "type" argument. onCreate reads the arguments and makes the presenter, and
 * onCreateView builds the views once and asks for page 1. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it, and both go through loadData. The presenter answers through
 * showCompanyWorkResult or showCompanyInternResult, which replace or extend the list, turn
 * load-more on or off from the total count, and broadcast the new total. Clicks map the row back
 * to the entity and route to its detail page.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.PracticeAdapter;
import com.obdatix.customer.jobs.job.adapter.SimpleWorkListAdapter;
import com.obdatix.customer.jobs.job.contract.CompanyWorkContract;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.presenter.CompanyWorkPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one of workList/internList and one of the two adapters is used, depending on workMode,
 * which is fixed once onCreate has read the arguments.
 */
public class CompanyWorkFragment extends AbsFragment<CompanyWorkContract.CompanyWorkPresenter> implements CompanyWorkContract.CompanyWorkView {
    private View rootView;
    private LoadMoreSwipeRefreshLayout refreshLayout;

    private ListView listView;

    /**
     * Created empty in initViews and replaced by the result list on page 1, so it always holds
     * what the work adapter shows.
     */
    private List<WorkEntity> workList;

    private List<PracticesMode> internList;
    private SimpleWorkListAdapter workAdapter;
    private PracticeAdapter internAdapter;

    private View defaultView;
    private ImageView nullDataImg;
    private TextView nullDataText;
    private TextView addButton;

    private Context context;

    //      页码
    private int pageNum = 1;
    private int pageSize = 10;
    private long companyId;

    private boolean workMode;
    /**
     * Total count from the last non-empty result, read by others through getTotalJobNum after the
     * broadcast.
     */
    private int totalJobNum = 0;
    private int companyAccountId;

    /**
     * The argument key "companyaccounId" must match the one read in onCreate exactly. A type of 0
     * gives work mode and any other value gives intern mode.
     */
    public static CompanyWorkFragment newInstance(int data, long companyId, int companyAccountId) {

        CompanyWorkFragment fragment = new CompanyWorkFragment();

        Bundle args = new Bundle();
        args.putInt("type", data);
        args.putLong("companyId", companyId);
        args.putInt("companyaccounId", companyAccountId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        Bundle bundle = getArguments();
        // Without arguments the ids stay 0 and workMode stays false, so the fragment still loads,
        // in intern mode.
        if (bundle == null) {
            ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.extras_error));
        } else {
            int data = bundle.getInt("type", 0);
            companyId = bundle.getLong("companyId", 0);
            companyAccountId = bundle.getInt("companyaccounId", 0);
            //0:全职兼职，其他:实习兼职
            workMode = data == 0;
        }
        // Built with this view and not stored here. Later calls go through the inherited presenter
        // field.
        new CompanyWorkPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is made again the same layout and data are
        // reused and nothing is fetched a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.job_swip_list_layout, container, false);
            initViews();
            // Posted so that the spinner is switched on after the layout has been attached and
            // measured.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            if (workMode) {
                presenter.getCompanyWork(companyId, pageNum, pageSize, companyAccountId);
            } else {
                presenter.getCompanyIntern(companyId, companyAccountId, pageNum, pageSize);
            }
        }
        return rootView;
    }

    private void initViews() {
        listView = rootView.findViewById(R.id.base_list);
        // The empty ViewStub is a header row, so list positions are shifted by one and
        // onListItemClick has to subtract the header count.
        listView.addHeaderView(new ViewStub(context));
        listView.setDividerHeight(DensityUtil.dp2px(context, 1));
        // 真没有数据，提示用户
        defaultView = rootView.findViewById(R.id.default_view);
        // 提示背景
        nullDataImg = rootView.findViewById(R.id.null_data_img);
        nullDataText = rootView.findViewById(R.id.nulldata);
        addButton = rootView.findViewById(R.id.add_button);
        //list数据初始化
        if (workMode) {
            workList = new ArrayList<>();
        } else {
            internList = new ArrayList<>();
        }
        // Set before refreshLayout is looked up. Both refresh listeners below use the pageNum
        // field that the result handlers read back later.
        listView.setOnItemClickListener(this::onListItemClick);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            loadData();
        });
        //加载监听
        refreshLayout.setOnLoadListener(() -> {
            // Incremented before the request, so the result handlers see the page number that was
            // asked for.
            this.pageNum++;
            loadData();
        });
    }

    /**
     * 列表条目点击事件
     */
    final void onListItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Turns the ListView position into a list index. With one header, position 1 becomes index
        // 0.
        int realPosition = position - this.listView.getHeaderViewsCount();
        if (workMode) {
            if (workList.size() > realPosition) {
                RouteBuilder.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workList.get(realPosition).getPartJobId())
                    .navigation(context);
            }
        } else {
            if (internList.size() > realPosition) {
                RouteBuilder.newInstance("/jobs/interdetail")
                        .withLong("practiceId", internList.get(realPosition).getPracticeId())
                        .navigation(context);
            }
        }
    }

    /**
     * When there is no network it shows the error view and sends no request, and pageNum keeps
     * whatever the listener has already set.
     */
    private void loadData() {
        //判断网络
        if (!NetworkUtil.isNetWork(context)) {
            showNetErrorView();
        } else {
            if (workMode) {
                presenter.getCompanyWork(companyId, pageNum, pageSize, companyAccountId);
            } else {
                presenter.getCompanyIntern(companyId, companyAccountId, pageNum, pageSize);
            }
        }
    }

    private void showListView() {
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
    }

    /**
     * Stops the spinner and hides the retry button, then shows the "no data" image and text in
     * place of the list.
     */
    private void showEmptyView() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        nullDataText.setText("无数据");
        nullDataImg.setImageResource(R.drawable.no_search_result);
        defaultView.setVisibility(View.VISIBLE);
    }

    private void showNetErrorView() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("重新加载");
        // The retry button calls loadData again with the current pageNum.
        addButton.setOnClickListener(this::onRetryClick);
        nullDataText.setText(getString(R.string.net_work_msg));
        nullDataImg.setImageResource(R.drawable.no_connect_img);
        defaultView.setVisibility(View.VISIBLE);
    }

    final void onRetryClick(View v) {
        loadData();
    }

    public int getTotalJobNum() {
        return totalJobNum;
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }

    /**
     * A null result always shows the empty view. An empty page shows it only on page 1, and on
     * later pages it just toasts that there is no more data and turns load-more off.
     */
    @Override
    public void showCompanyWorkResult(CompanyWorkListEntity data) {
        if (data == null) {
            showEmptyView();
            return;
        }
        if (ListUtils.isEmpty(data.getResults())) {
            refreshLayout.setPullLoadEnable(false);
            if (pageNum == 1) {
                showEmptyView();
            } else {
                //todo 显示没有数据的dialog
                ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
            }
        } else {

            if (pageNum == 1) {
                // Page 1 replaces the list and drops the adapter, so a new adapter is built around
                // the new list below instead of the old one being notified.
                workList = data.getResults();
                workAdapter = null;
            } else {
                workList.addAll(data.getResults());
            }
            // Load-more stays on only while rows already received are fewer than the total. With
            // pageSize 10, pageNum 3, 5 results and a total of 25, 10*2+5 = 25 is not greater than
            // 25, so it is turned off.
            if (data.getTotalCount() > pageSize * (pageNum - 1) + data.getResults().size()) {
                refreshLayout.setPullLoadEnable(true);
            } else {
                refreshLayout.setPullLoadEnable(false);
            }
            showListView();
            if (workAdapter == null) {
                workAdapter = new SimpleWorkListAdapter(context, workList);
                // Flag 1 is passed to the adapter before it is attached to the list.
                workAdapter.setFlag(1);
                listView.setAdapter(workAdapter);
            } else {
                workAdapter.notifyDataSetChanged();
            }
            //如果返回的数据是正确的，则更新数量
            totalJobNum = data.getTotalCount();
            BroadcastUtil.sendBroad(context, "REFRESH_COMPANY_JOB_TOTAL_COUNT", null);
        }
    }

    /**
     * Here the adapter owns the list. It is created once and kept across refreshes, page 1
     * replaces its list and later pages append to it.
     */
    @Override
    public void showCompanyInternResult(PracticeEntity data) {
        if (data == null) {
            refreshLayout.setPullLoadEnable(false);
            showEmptyView();
        } else if (data.getResults() == null || data.getResults().size() == 0) {
            refreshLayout.setPullLoadEnable(false);
            if (pageNum == 1) {
                showEmptyView();
            } else {
                //todo 显示没有数据的dialog
                ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
            }
        } else {
            showListView();
            if (internAdapter == null) {
                internAdapter = new PracticeAdapter(context);
                internAdapter.setmHideLogoFlag(true);
                listView.setAdapter(internAdapter);
            }
            if (pageNum == 1) {
                internAdapter.setPracticesModeList(data.getResults());
            } else {
                internAdapter.getPracticesModeList().addAll(data.getResults());
            }
            internAdapter.notifyDataSetChanged();
            // Copied back from the adapter so that onListItemClick indexes the same list the
            // adapter shows.
            internList = internAdapter.getPracticesModeList();
            // Same rule for more rows as in the work handler: rows already received must stay
            // below the total.
            if (data.getTotalCount() > pageSize * (pageNum - 1) + data.getResults().size()) {
                refreshLayout.setPullLoadEnable(true);
            } else {
                refreshLayout.setPullLoadEnable(false);
            }
            //如果返回的数据是正确的，则更新数量
            totalJobNum = data.getTotalCount();
            BroadcastUtil.sendBroad(context, "REFRESH_COMPANY_JOB_TOTAL_COUNT", null);
        }
    }
}
