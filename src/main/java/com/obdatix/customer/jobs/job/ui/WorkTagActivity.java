/*
 * Lists the part-time jobs for one tag, at route "/jobs/work_tag". The presenter gets the extras.
 * Pull-to-refresh calls presenter.refresh and reaching the end calls loadMore. The presenter
 * answers with onRequestTag for the title and header image, onLoadList for the rows or the empty
 * state, onLoadComplete to stop the spinner, and setPullLoadEnable. Empty and error states replace
 * the content of the swipe layout with one reused ErrorFragment, and tapping a row opens
 * "/jobs/workdetail".
 */
package com.obdatix.customer.jobs.job.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.util.share.NotificationHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.adapter.WorkListAdapter;
import com.obdatix.customer.jobs.job.contract.PartJobListContract;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.presenter.PartJobListPresenter2;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.List;
import java.util.Locale;

/**
 * 兼职标签列表
 */
@Route(path = "/jobs/work_tag")
public class WorkTagActivity extends AbsBackActivity<PartJobListContract.PartJobListPresenter> implements PartJobListContract.PartJobListView {

    /**
     * Created by the first non-empty list and updated through setData after that.
     */
    private WorkListAdapter adapter;
    private AutoSwipeRefreshLayout  swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private ErrorFragment errorFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.job_activity_work_tag;
    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        new PartJobListPresenter2(this, getIntent().getExtras());
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
        recyclerView = findViewById(R.id.main_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnLoadMoreListener(() -> presenter.loadMore());
        // At start, task() runs first and then a refresh.
        presenter.task();
        presenter.refresh();
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            sendPushNotification(pushMessageBean);
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        // On resume, this does loadData plus refresh, unlike initView, which starts with task().
        presenter.loadData();
        presenter.refresh();
    }

    private void sendPushNotification(PushMessageBean pushMessageBean) {
        NotificationHelper.getInstance().sendNotificationMsg(this, pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    @Override
    public void onRequestTag(JianzhiTagEntity jianzhiTagEntity) {
        // The header image is applied only once the adapter exists; before that, the adapter gets
        // the tag through its constructor in onLoadList. The title is always set.
        if (adapter != null&&recyclerView!=null) {
            adapter.setHeadImage(jianzhiTagEntity.getImage());
            recyclerView.notifyDataSetChanged();
        }
        setTitle(jianzhiTagEntity.getName());
    }

    @Override
    public void onLoadComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadList(List<WorkEntity> workEntities, JianzhiTagEntity tagEntity) {
        // An empty list hides the recycler view and shows the no-data state instead of rows.
        if (!ListUtils.isEmpty(workEntities)) {
            if (adapter == null) {
                adapter = new WorkListAdapter(workEntities, tagEntity);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((position, workEntity) -> {
                    // Positions are reported 1-based: row 0 is sent as 1.
                    EventStatistics.statisticPartimeJobNewEventActionC(trackPosition, position + 1, workEntity.getPartJobId(), workEntity.getDistance());
                    statisticsClick(position, workEntity, true);

                    RouteBuilder routeBuilder = RouteBuilder.newInstance("/jobs/workdetail")
                            .withLong("partJobId", workEntity.getPartJobId());
                    routeBuilder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                    routeBuilder.navigation(this);
                });
                adapter.setOnItemShowListener((position, workEntity) -> {
                    // The distance is sent as a one-element array.
                    EventStatistics.statisticPartimeJobNewEventActionP(trackPosition, position + 1, workEntity.getPartJobId(), new String[]{workEntity.getDistance()});
                });
            } else {
                adapter.setData(workEntities,tagEntity);
                 recyclerView.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.VISIBLE);
            hideEmptyView();
        } else {
            recyclerView.setVisibility(View.GONE);
            setNoData();
        }
    }

    /**
     * Builds the event code as "C006" for a click or "C004" for a show, plus the 1-based position
     * padded to four digits. For example, a click on position 4 gives "C0060005". Locale.US keeps
     * the digits ASCII, and this class only calls it with true.
     */
    private void statisticsClick(int position, WorkEntity two, boolean clickOrShow) {
        StringBuilder builder = new StringBuilder();
        if (clickOrShow) {
            builder.append("C006");
        } else {
            builder.append("C004");
        }
        StatisticsUtil.simpleStatisticsPartJobIdAction(this,
                builder.append(String.format(Locale.US, "%04d", position + 1)).toString(), two.getPartJobId());
    }

    @Override
    public void setPullLoadEnable(boolean isEnable) {
        recyclerView.setLoadMore(isEnable);
    }

    @Override
    public boolean isAdded() {
        return !isFinishing();
    }

    @Override
    public void setNetError() {
        recyclerView.setVisibility( View.GONE);
        // A network error uses ErrorFragment status 2, and no data uses status 3.
        showEmptyView(2);
    }

    @Override
    public void setNoData() {
        recyclerView.setVisibility(View.GONE);
        showEmptyView(3);
    }

    public void showEmptyView(int type){
        // One ErrorFragment is reused, and each call updates its status and tip before replacing
        // the swipe layout's content.
        if(errorFragment==null){
            errorFragment=new ErrorFragment();
        }
        errorFragment.setStatus(type);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getSupportFragmentManager().beginTransaction().replace(R.id.swipe_refresh_layout,errorFragment).commitAllowingStateLoss();
    }

    public void hideEmptyView(){
        // Removing only an added fragment avoids committing a remove for one that was never shown.
        if(errorFragment!=null&&errorFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
    /**
     * A field initializer, so it is set at construction, before initView builds the listeners that
     * read it.
     */
    TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1085L, 1001L);
}
