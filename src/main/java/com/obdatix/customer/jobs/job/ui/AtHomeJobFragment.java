package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.AtHomeFirstAdapter;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter3;
import com.obdatix.customer.jobs.job.adapter.QuickEarnAdapter;
import com.obdatix.customer.jobs.job.adapter.ResourceAdapter;
import com.obdatix.customer.jobs.job.contract.JobHomeContract;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.popupwindow.PerfectJosSignPop;
import com.obdatix.customer.jobs.job.presenter.JobHomePresenter;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;

import java.util.List;

/**
 * The home tab: the city, the resource icons, today's jobs and the paged job list, pulled to refresh and
 * paged as the list reaches its end.
 */
public class AtHomeJobFragment extends AbsFragment<JobHomeContract.JobHomePresenter> implements JobHomeContract.JobHomeView {
    /** The view types of the resource, today's-jobs and perfect-job rows in the tab's list. */
    public static int resSlotType = 2, todaySlotType = 3, perfectSlotType = 4;
    private static final int SELECT_CITY_CODE = 1010;
    private SwipeRefreshLayout refreshLayout;
    private TextView cityView;
    private TextView emptyView;
    private ResourceAdapter resourceAdapter;
    private AtHomeFirstAdapter todayAdapter;
    private QuickEarnAdapter quickEarnAdapter;
    private JobListAdapter3 jobListAdapter;
    private int pageNum = 1;
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JobHomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_at_home_job, container, false);
        cityView = root.findViewById(R.id.tv_city);
        cityView.setText(DBUtil.getCityName(getContext()));
        cityView.setOnClickListener(v -> RouteRegistry.ToolRoutes.routeToSelectCity(getActivity(), SELECT_CITY_CODE));
        emptyView = root.findViewById(R.id.tv_empty);
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this::refresh);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        resourceAdapter = new ResourceAdapter();
        todayAdapter = new AtHomeFirstAdapter();
        jobListAdapter = new JobListAdapter3(getActivity());
        quickEarnAdapter = new QuickEarnAdapter(null, null);
        delegateAdapter.addAdapter(resourceAdapter);
        delegateAdapter.addAdapter(quickEarnAdapter);
        delegateAdapter.addAdapter(todayAdapter);
        delegateAdapter.addAdapter(jobListAdapter);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (hasMore && !view.canScrollVertically(1)) {
                    hasMore = false;
                    presenter.loadMoreJobList(++pageNum);
                }
            }
        });
        refresh();
        return root;
    }

    private void refresh() {
        pageNum = 1;
        refreshLayout.setRefreshing(true);
        presenter.performHomeInfo();
    }

    /** The header's egg ad asks the tab to show its ad; the tab has none of its own to show. */
    public void showAd(boolean show) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_CITY_CODE && resultCode == Activity.RESULT_OK) {
            cityView.setText(DBUtil.getCityName(getContext()));
            refresh();
        }
    }

    @Override
    public void showHead(List<JumpEntity> jmps) {
    }

    @Override
    public void showRes(List<JumpEntity> entityList) {
        if (entityList != null) {
            resourceAdapter.updateDataSet(entityList);
        }
    }

    @Override
    public void showNewRes(List<JumpEntity> peopleList) {
    }

    @Override
    public void showPerfectRes(List<JumpEntity> entityList) {
    }

    @Override
    public void showTodayJob(TodayResp resp) {
        if (resp != null) {
            todayAdapter.updateDataSet(resp);
        }
    }

    @Override
    public void showJobList(@NonNull List<WorkEntity> workEntityList, List<TTNativeExpressAd> ttNativeExpressAdList, boolean isLoadMore) {
        emptyView.setVisibility(View.GONE);
        jobListAdapter.updateDataSet(workEntityList);
        hasMore = !isLoadMore;
    }

    @Override
    public void showMoreJobList(@NonNull List<WorkEntity> workEntityList, boolean isLoadMore) {
        jobListAdapter.addDataSet(workEntityList);
        hasMore = !isLoadMore;
    }

    @Override
    public void showRecommendJob(RecommendCustomJobResp recommendResp) {
    }

    @Override
    public void onSignSuccess(boolean recordEntity) {
    }

    @Override
    public void showQuickEarnMoney(IncentiveNumberResp resp) {
        quickEarnAdapter.updateIncentiveNumber(resp);
    }

    @Override
    public void showActivityPop(BaseResponse<JumpEntity> response) {
    }

    @Override
    public void showPerfectDetailPop(PerfectJobDetailResp resp) {
        PerfectJosSignPop pop = new PerfectJosSignPop();
        pop.setupPerfectJobDetail(resp);
        pop.setAtHomeJobPresenterImpl(presenter);
        pop.show(getChildFragmentManager(), "perfect_job");
    }

    @Override
    public void updateVLayout() {
    }

    @Override
    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyTodayJob() {
    }

    @Override
    public void showEmptyJobList() {
        jobListAdapter.updateDataSet(new java.util.ArrayList<>());
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
    }
}
