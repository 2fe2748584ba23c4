/*
 * Shows a list of jobs similar to one part-time job whose id arrives as the "partJobId" intent
 * extra. The activity creates its presenter in initView, asks it for the similar jobs, and shows a
 * refresh spinner until the presenter calls refreshComplete. The presenter hands results back
 * through showRecommendJob, which fills the adapter. A pull-to-refresh repeats the same request,
 * and tapping an item routes to the job detail screen for that item.
 */
package com.obdatix.customer.jobs.job.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.RecommendAdapter;
import com.obdatix.customer.jobs.job.contract.SimilarJobsContract;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.presenter.SimilarityJobsPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.List;

@Route(path = "/jobs/similarity_job")
public class SimilarityJobActivity extends AbsBackActivity<SimilarJobsContract.SimilarJobsPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        SimilarJobsContract.SimilarJobsView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private Long partJobId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similarity_job;
    }

    @Override
    protected void initView() {
        // Built with this activity as its view before any presenter call below.
        new SimilarityJobsPresenter(this);
        setTitle("类似岗位");
        // -1 is the fallback when the extra is missing, so it marks "no id supplied".
        partJobId = BundleParser.parse(getIntent().getExtras(),"partJobId",-1L);
        if (partJobId == -1L){
            ToastUtils.showShortStr("数据错误");
            // Returning here skips all view setup, so refreshLayout, recyclerView and adapter stay
            // null for this finishing activity.
            finish();
            return;
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_v46));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new RecommendAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turned on by hand because this first load is not started by a swipe; refreshComplete
        // turns it off.
        refreshLayout.setRefreshing(true);
        // The id goes as its decimal string, e.g. 1234L becomes "1234".
        presenter.getSimilarityJobs(Long.toString(partJobId));

        adapter.setOnItemClick(new BaseListAdapter.OnItemClickListener<RecommendWorkEntity>() {
            @Override
            public void onClick(RecommendWorkEntity entity, int position) {
                // Passes the tapped item's id and qtsRemark on to the detail route.
                RouteBuilder.newInstance("/jobs/workdetail")
                        .withLong("partJobId",entity.partJobId)
                        .withString("qtsRemark",entity.qtsRemark)
                        .navigation();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Repeats the initial request; partJobId was already checked against -1 in initView.
        presenter.getSimilarityJobs(Long.toString(partJobId));
    }

    @Override
    public void refreshComplete() {
        // Only clears the spinner when it is showing.
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showRecommendJob(List<RecommendWorkEntity> entities) {
        // Replaces the adapter's data with the fetched list.
        adapter.updateDataSet(entities);
    }
}
