/*
 * Shows a paged list of gold coin records under a header that holds the member's coin total, with
 * pull-to-refresh and load-more. initView builds the list and header, creates the presenter and
 * asks for page 1, and onRefresh and onLoadMore make later requests through the same presenter
 * call. A successful answer arrives in showGoldCoinDetail, which clears coinRecords for page 1 or
 * appends to it, then turns load-more on or off. The loading flag, pageNum and loadedPageNum are
 * shared between the request side and the result side, and hideProgress is the only place loading
 * is cleared.
 */
package com.obdatix.point;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.point.adapter.GoldCoinHistoryAdapter;
import com.obdatix.point.contract.PointContract;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.GoldCoinsRecordRealEntity;
import com.obdatix.point.presenter.GoldCoinHistoryPresenterImpl;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/point/gold_coins_history", name = "金币明细")
public class GoldCoinWithdrawalsHistoryActivity extends AbsBackActivity<PointContract.GoldCoinHistoryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, PointContract.GoldCoinHistoryView {
    private LoadMoreRecyclerView recyclerView;
    private AutoSwipeRefreshLayout refreshLayout;
    private SimpleAdapter<GoldCoinsRecordRealEntity> adapter;
    private TextView totalCoinsText;
    /**
     * Created once in initView and handed to the adapter; after that it is only cleared or
     * appended to in place, never replaced.
     */
    private List<GoldCoinsRecordRealEntity> coinRecords;

    private ErrorFragment errorFragment;
    /**
     * Page numbers start at 1. Refresh resets this to 1 and load-more sets it to the page after
     * the last one shown before sending the request.
     */
    private int pageNum = 1;
    /**
     * The page number of the last page shown, so a failed load-more is asked for again.
     */
    private int loadedPageNum = 1;
    private final int pageSize = 20;
    /**
     * True while a refresh or load-more request is running, so a second gesture is ignored. The
     * first request from initView does not set it.
     */
    private boolean loading = false;

    /**
     * Starts this screen with a plain intent and no extras; a context that is not an activity may
     * need its own task flag to start one.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, GoldCoinWithdrawalsHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gold_coin_history_activity;
    }

    @Override
    protected void initView() {
        setTitle("金币明细",true,true);
        setDividerVisible(false);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_green_detail);
        refreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_green_detail);

        refreshLayout.setColorSchemeResources(R.color.green_v46);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        layoutManager.setOrientation(WrapLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The spinner shows at once for the first request, and load-more stays off until the first
        // page says whether more pages exist.
        refreshLayout.setRefreshing(true);
        recyclerView.setLoadMore(false);

        coinRecords = new ArrayList<>();
        if (adapter == null) {
            adapter = new SimpleAdapter<>(GoldCoinHistoryAdapter.class, this);
        }
        adapter.setDatas(coinRecords);
        adapter.addHeaderView(createHeaderView(),1);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The presenter is built with this view before the first request; page 1 is fetched
        // without going through onRefresh.
        new GoldCoinHistoryPresenterImpl(this);
        presenter.getGoldCoinDetail(pageSize, pageNum);
    }


    /**
     * Inflated with no parent. The coin total text view is kept so each result can update the
     * header.
     */
    private View createHeaderView(){
        View view = LayoutInflater.from(this).inflate(R.layout.gold_coin_history_header,null);
        totalCoinsText = (TextView) view.findViewById(R.id.tvTotalCoins);
        TextViewUtils.setTextMiddleBold(totalCoinsText);
        return view;
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            pageNum = 1;
            presenter.getGoldCoinDetail(pageSize, pageNum);
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            // Counts from the last page shown, not from pageNum: with page 2 shown, load-more asks
            // for 3, and if that fails loadedPageNum is still 2, so the next try asks for 3 again.
            pageNum = loadedPageNum + 1;
            presenter.getGoldCoinDetail(pageSize, pageNum);
        }
    }


    private void showErrorFragment(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        // A status of -1 keeps whatever status and tip the fragment already has.
        if (status != -1) {
            errorFragment.setStatus(status);
            errorFragment.setTextTip(getString(R.string.pullRefresh));
        }
        // Covers the root container with the error view; commitAllowingStateLoss avoids an
        // exception when a result lands after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_bean_detail_root, errorFragment).commitAllowingStateLoss();
    }

    private void hideErrorFragment() {
        // Removes the fragment only when it is attached, so a call with no error showing does
        // nothing.
        if (errorFragment != null && errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Runs both at the start of showGoldCoinDetail and from the presenter's onComplete, so
        // loading is cleared on success and on the paths that reach onComplete.
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        showErrorFragment(3);
    }

    @Override
    public void badNet() {
        showErrorFragment(2);
    }

    @Override
    public void showGoldCoinDetail(GoldCoinHistoryResultEntity goldCoinHistoryResultEntity) {
        // Called first so the spinner and the loading flag are reset even when a branch below
        // returns early.
        hideProgress();
        if (goldCoinHistoryResultEntity ==null) {
            showErrorFragment(1);
        }else {
            hideErrorFragment();
            // Without page data the toast is the only change: the list, total and load-more state
            // stay as they were.
            if (goldCoinHistoryResultEntity.coinRecordVOBasePageData==null){
                ToastUtil.toastLongMessage("数据异常");
                return;
            }
            totalCoinsText.setText(String.valueOf(goldCoinHistoryResultEntity.memberCoin));
            // A null or empty result list becomes an empty list so the addAll below still runs and
            // an empty page still clears page 1.
            if (ListUtils.isEmpty(goldCoinHistoryResultEntity.coinRecordVOBasePageData.results)){
               goldCoinHistoryResultEntity.coinRecordVOBasePageData.results = new ArrayList<>();
            }
            if (pageNum == 1) {
                coinRecords.clear();
            }
            coinRecords.addAll(goldCoinHistoryResultEntity.coinRecordVOBasePageData.results);
            // Recorded only once a page has been shown, which is what lets a failed load-more
            // retry the same page.
            loadedPageNum = pageNum;
            // With 45 records in all and 20 per page, page 1 (45 > 20) and page 2 (45 > 40) turn
            // load-more on, and page 3 (45 > 60 is false) turns it off and shows the end text.
            if (goldCoinHistoryResultEntity.coinRecordVOBasePageData.totalCount > pageSize * pageNum) {
                recyclerView.setLoadMore(true);
            } else {
                recyclerView.setLoadMore(false);
                recyclerView.setLoadMoreEnd("到底了");
            }
            recyclerView.notifyDataSetChanged();
        }
    }
}
