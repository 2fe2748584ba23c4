package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.dialog.QtsImageSimpleDialog;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.component.host.ActivityHost;
import com.obdatix.customer.jobs.homepage.popwindow.RecommendTaskPopupWindow;
import com.obdatix.customer.jobs.job.adapter.AtHomeFirstAdapter;
import com.obdatix.customer.jobs.job.adapter.AtHomeHeadAdapter;
import com.obdatix.customer.jobs.job.adapter.CategoryAdapter2;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter3;
import com.obdatix.customer.jobs.job.adapter.PerfectJobAdapter;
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
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import java.util.List;

/**
 * The home tab: the search entry, the head (city and banner), the resource icons, the new-user and perfect-job
 * cards, today's jobs and the paged job list, pulled to refresh and paged as the list reaches its end; on load it
 * also asks for the recommendation and activity popups and the clipboard command.
 */
public class AtHomeJobFragment extends AbsFragment<JobHomeContract.JobHomePresenter> implements JobHomeContract.JobHomeView, ActivityHost {
    /** The view types of the resource, today's-jobs and perfect-job rows in the tab's list. */
    public static int resSlotType = 2, todaySlotType = 3, perfectSlotType = 4;
    private static final int SELECT_CITY_CODE = 1010;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private AtHomeHeadAdapter headAdapter;
    private CategoryAdapter2 newResAdapter;
    private PerfectJobAdapter perfectAdapter;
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
        root.findViewById(R.id.tv_search).setOnClickListener(v -> RouteRegistry.JobRoutes.routeToSearch(getActivity()));
        emptyView = root.findViewById(R.id.tv_empty);
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        headAdapter = new AtHomeHeadAdapter(new RecyclerView.RecycledViewPool(), this, new TrackPositionIdEntity(1001L, 1001L));
        resourceAdapter = new ResourceAdapter();
        perfectAdapter = new PerfectJobAdapter();
        perfectAdapter.setMClickListener((position, entity) -> presenter.fetchPerfectDetail(entity.businessId));
        todayAdapter = new AtHomeFirstAdapter();
        jobListAdapter = new JobListAdapter3(getActivity());
        quickEarnAdapter = new QuickEarnAdapter(null, null);
        updateVLayout();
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
        presenter.performTaoCMD();
        presenter.getActivityPopStatus();
        presenter.performRecommendJob();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headAdapter.cancelTimer();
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
            refresh();
        }
    }

    @Override
    public void showHead(List<JumpEntity> jmps) {
        headAdapter.updateDataSet(jmps);
    }

    @Override
    public void showRes(List<JumpEntity> entityList) {
        if (entityList != null) {
            resourceAdapter.updateDataSet(entityList);
        }
    }

    @Override
    public void showNewRes(List<JumpEntity> peopleList) {
        // a new row each time: its inner list is set up once, on its first bind
        newResAdapter = ListUtils.isEmpty(peopleList) ? null : new CategoryAdapter2();
        if (newResAdapter != null) {
            newResAdapter.updateDataSet(peopleList);
        }
    }

    @Override
    public void showPerfectRes(List<JumpEntity> entityList) {
        perfectAdapter.updateDataSet(entityList);
    }

    @Override
    public void showTodayJob(TodayResp resp) {
        if (resp != null) {
            todayAdapter.updateDataSet(resp);
        }
    }

    @Override
    public void showJobList(@NonNull List<WorkEntity> workEntityList, List<TTNativeExpressAd> ttNativeExpressAdList, boolean isLastPage) {
        emptyView.setVisibility(View.GONE);
        jobListAdapter.updateDataSet(workEntityList);
        hasMore = !isLastPage;
    }

    @Override
    public void showMoreJobList(@NonNull List<WorkEntity> workEntityList, boolean isLastPage) {
        jobListAdapter.addDataSet(workEntityList);
        hasMore = !isLastPage;
    }

    @Override
    public void showRecommendJob(RecommendCustomJobResp recommendResp) {
        if (getActivity() == null || ListUtils.isEmpty(recommendResp.getList())) {
            return;
        }
        RecommendTaskPopupWindow pop = new RecommendTaskPopupWindow(getActivity());
        pop.updateList(recommendResp.getList());
        pop.updateContent(recommendResp);
        pop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        SPUtil.setRecommendJobShowed(getActivity(), true);
    }

    @Override
    public void onSignSuccess(boolean isDirectApply) {
    }

    @Override
    public void showQuickEarnMoney(IncentiveNumberResp resp) {
        quickEarnAdapter.updateIncentiveNumber(resp);
    }

    @Override
    public void showActivityPop(BaseResponse<JumpEntity> response) {
        JumpEntity entity = response == null ? null : response.getData();
        if (getActivity() == null || entity == null) {
            return;
        }
        new QtsImageSimpleDialog.Builder(getActivity())
                .setTopImgUrl(entity.image)
                .setShowTopImg(!TextUtils.isEmpty(entity.image))
                .setTitle(entity.title)
                .setContent(entity.subTitle)
                .setShowClose(true)
                .setPositiveButton("立即参与", (v, dialog) -> {
                    dialog.dismiss();
                    JumpUtil.jump(getActivity(), entity);
                })
                .create().show();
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
        // the sections in their order; the pool is emptied with the adapter set anew, since section view types change
        delegateAdapter.clear();
        delegateAdapter.addAdapter(headAdapter);
        delegateAdapter.addAdapter(resourceAdapter);
        if (newResAdapter != null) {
            delegateAdapter.addAdapter(newResAdapter);
        }
        delegateAdapter.addAdapter(quickEarnAdapter);
        delegateAdapter.addAdapter(todayAdapter);
        delegateAdapter.addAdapter(perfectAdapter);
        delegateAdapter.addAdapter(jobListAdapter);
        recyclerView.setAdapter(delegateAdapter);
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
