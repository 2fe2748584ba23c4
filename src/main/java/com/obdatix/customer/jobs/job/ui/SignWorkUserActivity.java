/*
 * Shows a paged list of admitted applicants. The presenter is built from the intent extras.
 * Swipe-to-refresh calls presenter.refresh and pull-to-load calls presenter.load, while
 * presenter.task starts the first request. The presenter returns each page through onLoaded, which
 * replaces the adapter list on page 1 and appends on later pages. onComplete then stops whichever
 * indicator is running.
 */
package com.obdatix.customer.jobs.job.ui;

import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.SignWinnerAdapter;
import com.obdatix.customer.jobs.job.contract.SignWinnersContract;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.WinnerEntity;
import com.obdatix.customer.jobs.job.presenter.SignWinnersPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 录取名单页面
 */
@Route(path = "/jobs/sign_work_user")
public class SignWorkUserActivity extends AbsBackActivity<SignWinnersContract.SignWinnersPresenter> implements SignWinnersContract.SignWinnersView {
    private SignWinnerAdapter winnerAdapter;
    List<WinnerEntity> winners;
    private LoadMoreSwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_winner;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() == null) {
            showToast(getString(R.string.extras_error));
            finish();
        } else {
            new SignWinnersPresenter(this, getIntent().getExtras());
            setTitle("录取名单");
            setDividerVisible(true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            ListView view = (ListView) findViewById(R.id.base_list);
            view.setDivider(null);
            winnerAdapter = new SignWinnerAdapter(this);
            view.setAdapter(winnerAdapter);
            refreshLayout = findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setOnRefreshListener(() -> runOnUiThread(() -> presenter.refresh()));
            refreshLayout.setOnLoadListener(() -> presenter.load());
            // Posting the call lets the spinner start after the layout has attached and measured.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            presenter.task();
        }
    }

    public void showToast(String toast) {
        ToastUtils.showShortStr(toast);
    }
    
    @Override
    public void onLoaded(SignWinnersEntity signWinnersEntity, int pageNo, int pageSize) {
        // An empty page turns load-more off. On page 1 it also clears the list and shows "没有兼职信息".
        // On later pages it only reports that no more data exists.
        if (ListUtils.isEmpty(signWinnersEntity.getWinnerVO())) {
            refreshLayout.setPullLoadEnable(false);
            if (pageNo == 1) {
                winnerAdapter.setmList(new ArrayList<>());
                winnerAdapter.notifyDataSetChanged();
                showToast("没有兼职信息");
            } else {
                showToast(getString(R.string.no_more_data));
            }
            return;
        }
        // Load-more is only ever switched on here. Example: totalCount 25, pageNo 2, pageSize 10
        // and 10 items gives 25 > 20, so it is enabled. Page 3 with 5 items gives 25 > 25, which
        // is false, so the setting is left as it was.
        if (signWinnersEntity.getTotalCount() > (pageNo - 1) * pageSize + signWinnersEntity
            .getWinnerVO()
            .size()) {
            refreshLayout.setPullLoadEnable(true);
        }
        winners = signWinnersEntity.getWinnerVO();
        if (pageNo == 1) {
            winnerAdapter.setmList(winners);
        } else {
            winnerAdapter.addAll(winners);
        }
        winnerAdapter.notifyDataSetChanged();
    }

    /**
     * Both indicators are checked, because this one callback ends either a refresh or a load.
     */
    @Override
    public void onComplete() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }
}
