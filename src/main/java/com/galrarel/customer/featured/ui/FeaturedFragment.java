/*
 * Shows a paged, pull-to-refresh list of featured items and reports item exposures and clicks for
 * statistics. Pages are requested through the presenter: setFeaturedList replaces the list for
 * page 1, appends later pages and switches load-more by the isEnd flag. The adapter records each
 * bound row in viewAndDataMap. A Handler scans that map whenever the scroll state changes and
 * reports an exposure when an entry becomes visible after being hidden. Pausing marks every entry
 * hidden, and resuming nudges the list by one pixel so the scan runs again.
 */
package com.galrarel.customer.featured.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrarel.customer.featured.R;
import com.galrarel.customer.featured.adapter.FeaturedAdapter;
import com.galrarel.customer.featured.contract.FeaturedContract;
import com.galrarel.customer.featured.presenter.FeaturedPresenterImpl;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeaturedFragment extends AbsFragment<FeaturedContract.FeaturedPresenter> implements FeaturedContract.FeaturedView, LoadMoreRecyclerView.OnLoadMoreListener {
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private FeaturedAdapter adapter;
    private View defaultView;
    private QtsEmptyView emptyView;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll and is never reassigned.
     */
    private List<JumpEntity> jumpEntities = new ArrayList<>();
    /**
     * One-based page counter, reset to 1 on refresh and raised on load-more; setFeaturedList and
     * showErrorFrag read it to tell a first page from an appended one.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Passed to the adapter, which fills it; the exposure handler and resetExposure read it.
     * Nothing in this class removes entries.
     */
    private Map<String, ViewAndDataEntity> viewAndDataMap = new ConcurrentHashMap<>();
    /**
     * Tracking position for this list, used for both the exposure keys and the click statistics.
     */
    private TrackPositionIdEntity positionId = new TrackPositionIdEntity(1601, 1001);

    /**
     * 曝光打点类
     */
    public static final int MSG_CHECK_EXPOSURE = 1000;
    /**
     * Handles messages on the looper of the thread that constructs the fragment, and acts only on
     * MSG_CHECK_EXPOSURE.
     */
    @SuppressLint("HandlerLeak")
    private Handler exposureHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_EXPOSURE:
                    // There is nothing to scan before any row has been bound.
                    if (viewAndDataMap == null || viewAndDataMap.size() <= 0) {
                        return;
                    }
                    // Each entry's view is checked against the RecyclerView's visible area; an
                    // event fires only when the entry changes from hidden to visible, as tracked
                    // by isShow.
                    for (Map.Entry<String, ViewAndDataEntity> view : viewAndDataMap.entrySet()) {
                        if (view.getKey() == null || view.getValue() == null) {
                            continue;
                        }
                        boolean inVisibleBounds = false;
                        ViewAndDataEntity viewAndDataEntity = view.getValue();
                        inVisibleBounds = ViewLayoutUtil.isInRecyclerView(viewAndDataEntity.view, recyclerView);
                        // A null view ends the whole scan, not just this entry.
                        if (viewAndDataEntity.view == null) {
                            return;
                        }
                        // An untagged view is reported as it is; a tagged view is reported only
                        // when its tag still equals this entry's key, so after recycling only the
                        // entry the view currently shows can fire.
                        if (viewAndDataEntity.view.getTag() == null) {
                            if (inVisibleBounds) {
                                if (!viewAndDataEntity.isShow) {
                                    EventStatistics.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                                }
                            }
                        } else if (view.getKey().equals(viewAndDataEntity.view.getTag())) {
                            if (inVisibleBounds) {
                                if (!viewAndDataEntity.isShow) {
                                    EventStatistics.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                                }
                            }
                        }
                        // isShow is updated for every entry, stale ones included. An entry that
                        // was visible in the last scan and still is gets no second report; once it
                        // scrolls out, isShow turns false, and its next appearance is reported.
                        viewAndDataEntity.isShow = inVisibleBounds;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is created again, so initView and the first
        // request run only once for each fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_featured, container, false);
            initView();
        }
        return rootView;
    }




    private void initView() {
        // The presenter must exist before the requests below use it.
        presenter = new FeaturedPresenterImpl(this);
        recyclerView = rootView.findViewById(R.id.rv_featured);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more stays off until a page reports that it is not the last.
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);
        adapter = new FeaturedAdapter(jumpEntities, positionId);
        // Shares this fragment's map with the adapter, so the handler sees the adapter's exposure
        // records.
        adapter.setComputerMap(viewAndDataMap);
        adapter.setItemClickListener(new FeaturedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, JumpEntity jumpEntity) {
                // Statistics use a one-based position that matches the exposure records: adapter
                // position 0 is reported as 1.
                EventStatistics.statisticNewEventActionC(positionId, position + 1, jumpEntity, true);
                JumpUtil.jump(getContext(), jumpEntity);
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_root);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setFeaturedList replace the list instead of appending to
                // it.
                pageNum = 1;
                presenter.getFeaturedList(pageNum, pageSize);
            }
        });
        emptyView = rootView.findViewById(R.id.empty);
        defaultView = rootView.findViewById(R.id.default_view);
        // The first page is requested as soon as the views are set up.
        presenter.getFeaturedList(pageNum, pageSize);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, settling and idle included, posts an exposure scan.
                exposureHandler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The counter moves to the next page before the request, for example from 1 to 2 for the
        // second batch of 20.
        pageNum++;
        presenter.getFeaturedList(pageNum, pageSize);
    }

    @Override
    public void setFeaturedList(BaseList<JumpEntity> baseList) {
        // Any earlier error view is hidden whenever a response is delivered.
        defaultView.setVisibility(View.GONE);
        if (baseList != null && !ListUtils.isEmpty(baseList.getResults())) {
            List<JumpEntity> jumpEntities = baseList.getResults();
            // The server's isEnd flag decides whether the list keeps offering load-more.
            if (baseList.isIsEnd()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            // Page 1 replaces the contents, as after a refresh; later pages are appended.
            if (pageNum == 1) {
                this.jumpEntities.clear();
                this.jumpEntities.addAll(jumpEntities);
                recyclerView.notifyDataSetChanged();
            } else {
                // With 20 items shown and 15 arriving, the insertion is reported at position 20
                // for 15 items.
                int position = this.jumpEntities.size();
                this.jumpEntities.addAll(jumpEntities);
                recyclerView.notifyItemRangeInserted(position, jumpEntities.size());
            }
        } else {
            // A null or empty page turns off load-more and asks for the no-data view (type 3).
            recyclerView.setLoadMore(false);
            showErrorFrag(3);
        }
    }

    @Override
    public void showErrorFrag(int errorType) {
        // The error view appears only when nothing is listed and the current page is the first;
        // otherwise the existing rows stay and the error view is hidden.
        if (ListUtils.isEmpty(jumpEntities) && pageNum == 1) {
            defaultView.setVisibility(View.VISIBLE);
            setErrorView(errorType);
            // The empty view's button is hidden for every error type.
            emptyView.showButton(false);
        } else {
            defaultView.setVisibility(View.GONE);
        }
    }

    private void setErrorView(int errorType) {
        // A value other than 1, 2 or 3 leaves the empty view's image and title unchanged.
        switch (errorType) {
            case 1:
                emptyView.setImage(com.obdatix.common.R.drawable.no_net);
                emptyView.setTitle(getString(com.obdatix.common.R.string.severError));
                break;
            case 2:
                emptyView.setImage(com.obdatix.common.R.drawable.no_net);
                emptyView.setTitle(getString(com.obdatix.common.R.string.noNetError));
                break;
            case 3:
                emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
                emptyView.setTitle(getString(com.obdatix.common.R.string.emptyData));
                break;
        }
    }

    @Override
    public void showProgress() {
        // The null check covers calls made before initView has found the layout, and an ongoing
        // refresh is not started again.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers reShow; becoming hidden does nothing here.
        if (isVisibleToUser) {
            reShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reShow();
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        // Reloads the first page, skipped while the presenter is not yet created by initView.
        if (presenter != null) {
            pageNum = 1;
            presenter.getFeaturedList(pageNum, pageSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetExposure();
    }


    public void reShow() {
        // No nudge happens during a refresh; otherwise a one-pixel scroll changes the scroll
        // state, and the listener then posts an exposure scan.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(0, 1);
            }
        }
    }

    /**
     * Marks every entry hidden on pause so items still on screen are reported again after resume.
     * The loop runs on the calling thread, as the exposure scan does.
     */
    private void resetExposure() {
        // subscribe() without a scheduler runs the create block at once; the emitter never emits
        // or completes.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewAndDataMap != null && viewAndDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> view : viewAndDataMap.entrySet()) {
                        view.getValue().isShow = false;
                    }
                }
            }
        }).subscribe();
    }

}
