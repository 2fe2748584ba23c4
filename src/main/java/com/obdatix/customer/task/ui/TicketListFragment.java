/*
 * Shows one status's tickets as a pull-to-refresh list that loads further pages on scroll, acting
 * as the view of a TicketListPresenter. onRefresh and onLoadMore set pageNum and the loading flag
 * before requesting a page; answers return through showTicket, badNet or severError, and
 * hideProgress clears loading. The first page replaces the list or, when empty or failed, shows an
 * ErrorFragment; later pages are appended.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketHistoryAdapter;
import com.obdatix.customer.task.contract.TicketListContract;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.customer.task.presenter.TicketListPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;

import java.util.ArrayList;
import java.util.List;

public class TicketListFragment extends AbsFragment<TicketListContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, TicketListContract.View2{

    private AutoSwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private ErrorFragment errorFragment;
    private TicketHistoryAdapter adapter;

    private int pageNum = 1;
    private int pageSize = 20;
    private List<TicketBean> tickets;
    private int status;
    private boolean loading;

    public static final String STATUS_KEY = "status";

    /**
     * 加载一个新的实例
     */
    public static TicketListFragment newInstance(int status) {
        // status goes into the arguments Bundle, which the framework restores with the fragment,
        // and is read back in onViewCreated.
        TicketListFragment fragment = new TicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_ticket_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rv_ticket_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        tickets = new ArrayList<>();
        // The new object is not kept here; presenter, used at the end of this method, is not
        // assigned in this class, so this construction must precede that call.
        new TicketListPresenter(this);
        status = getArguments().getInt(STATUS_KEY);
        adapter = new TicketHistoryAdapter(getActivity(), tickets, status);
        recyclerView.setAdapter(adapter);
        refreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipe_ticket_his);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Load-more starts disabled; showTicket turns it on only when a response shows further
        // pages remain.
        recyclerView.setLoadMore(false);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        presenter.getTicketList(pageNum, pageSize, status);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showTicket(TicketListBean ticketListBean) {
        if(pageNum == 1){
            // An empty or missing first page shows error status 3 and returns before the list is
            // touched.
            if(ticketListBean == null || ticketListBean.results == null || ticketListBean.results.isEmpty()){
                showError(3);
                return;
            }else{
                hideError();
            }
        }
        // pageNum is taken from the response, so the checks below use the page number the server
        // reports.
        this.pageNum = ticketListBean.pageNum;
        // Example with pageSize 20: totalCount 45 gives pageCount 2 and res 5, so pages 1 and 2
        // keep load-more on and page 3 turns it off; totalCount 40 gives 2 and 0, so it turns off
        // at page 2.
        int pageCount = ticketListBean.totalCount/this.pageSize;
        int res = ticketListBean.totalCount%this.pageSize;
        if(pageNum == pageCount && res == 0 || pageNum > pageCount ){
            recyclerView.setLoadMore(false);
        }else{
            recyclerView.setLoadMore(true);
        }

        // Page 1 replaces the whole list, as after a pull refresh; other pages are appended and
        // only the new range is announced to the adapter.
        if(pageNum == 1){
            tickets.clear();
            tickets.addAll(ticketListBean.results);
            adapter.notifyDataSetChanged();
        }else{
            int size = tickets.size();
            tickets.addAll(ticketListBean.results);
            adapter.notifyItemRangeInserted(size, ticketListBean.results.size());
        }
    }

    @Override
    public void badNet() {
        // Failures on later pages leave the loaded items, show no error page and step pageNum
        // back, so the next load asks for the failed page again.
        if(pageNum == 1){
            hideProgress();
            // A first-page network failure shows error status 2; severError below does the same
            // with status 1.
            showError(2);
        } else if (loading) {
            pageNum = pageNum - 1;
            hideProgress();
        }
    }

    @Override
    public void severError() {
        if(pageNum == 1){
            hideProgress();
            showError(1);
        } else if (loading) {
            pageNum = pageNum - 1;
            hideProgress();
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request from here or onLoadMore is in flight; loading is cleared only by
        // hideProgress.
        if (!loading) {
            loading = true;
            this.pageNum = 1;
            presenter.getTicketList(pageNum, pageSize, status);
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            this.pageNum = pageNum + 1;
            presenter.getTicketList(pageNum, pageSize, status);
        }
    }

    private void showError(int status) {
        // One ErrorFragment is created lazily and reused; replace puts it into R.id.lay_root
        // through the child fragment manager.
        if (this.errorFragment == null) {
            this.errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        // commitAllowingStateLoss lets this run even after the fragment's state has been saved,
        // where commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.lay_root, this.errorFragment).commitAllowingStateLoss();
    }

    private void hideError() {
        if (this.errorFragment != null && errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}
