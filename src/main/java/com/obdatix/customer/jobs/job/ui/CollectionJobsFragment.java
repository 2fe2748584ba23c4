/*
 * Shows the user's paged list of favorited part-time jobs, with pull-to-refresh, load-more, tap to
 * open a job's detail and long-press to delete a favorite. refreshData and loadMore set pageNum
 * and call requestFavoriteList, whose observer rebuilds the shared workList, hands it to the
 * adapter and switches the adapter between rows, the empty view and the bad-network view.
 * viewDataMap is handed to the adapter and read by exposureHandler, which logs an exposure event
 * for each entry that newly enters the list's view whenever the scroll state changes.
 * resetShowState clears those flags when the page is hidden, paused or reloaded from page 1, so
 * visible rows are counted again. Loads start from setUserVisibleHint(true) and from onResume
 * while the hint is true.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter4;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WorkBean;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionJobsFragment extends BaseFragment {
    /**
     * Must not be private, because the generated syringe class assigns it directly when
     * ARouter.inject runs in onCreate.
     */
    @Autowired(name = "/login/updateUserInfo")
    IUserInfoUpdateProvider userInfoProvider;
    private static final String TAG = CollectionJobsFragment.class.getSimpleName();
    /**
     * The only message code exposureHandler acts on; messages with any other what are ignored.
     */
    public static final int MSG_CHECK_EXPOSE = 1000;

    /**
     * Kept across onCreateView calls, so the layout is inflated and initViews runs once per
     * fragment instance, and later calls return the same view.
     */
    private View rootView;
    private TitanRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private JobListAdapter4 adapter;
    private Context context;
    /**
     * One-based page index: refreshData resets it to 1 and loadMore increments it before
     * requesting, so after page 1 the next load asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Sent with each request and also used in the has-more test in requestFavoriteList.
     */
    private int pageSize = 20;
    /**
     * Rows of the current list; the fragment clears or appends to it and then passes it to
     * adapter.setData again.
     */
    List<WorkBean> workList = new ArrayList<>();
    //新埋点统一对象
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1300, 1001L);
    //曝光items集合
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated syringe, which sets userInfoProvider.
        ARouter.getInstance().inject(this);
        // The host Activity, used later for dialogs, toasts, the broadcast and navigation.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobs_base_swip_list_layout, container, false);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.base_list);
        // Positions not below getAdapterItemCount() return false, so the long press is not
        // consumed there. Otherwise a confirm dialog opens and true is returned; cancel only
        // dismisses, while confirm calls deleteFavorite, which dismisses the dialog itself.
        recyclerView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (adapter.getAdapterItemCount() <= position) return false;
            final QTSimpleDialog qtSimpleDialog = new QTSimpleDialog(context);
            qtSimpleDialog.setTitle("提示");
            qtSimpleDialog.setMsg("您确定要删除该条收藏吗？");
            qtSimpleDialog.show();
            qtSimpleDialog.setClickListener(
                    //窗体取消
                    (dialog, whichButton) -> {
                        qtSimpleDialog.dismiss();
                    },
                    //窗体确认按钮
                    (dialog, whichButton) -> {
                        deleteFavorite(qtSimpleDialog, position);
                    }
            );

            return true;
        });
        // Rows past the adapter's item count are ignored, as are null items.
        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter.getAdapterItemCount() <= position) return;
            WorkBean workBean = adapter.getItem(position);
            if (null != workBean) {
                RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", workBean.getPartJobId()).navigation(context);
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.businessId = workBean.getPartJobId();
                jumpEntity.businessType = 1;
                jumpEntity.distance = workBean.getDistance();
                // The logged position is one-based, so the third row (position 2) is reported as
                // 3.
                EventStatistics.statisticNewEventActionC(trackPositionId, position + 1, jumpEntity);
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        // Posted so the indicator is set after the layout is attached; it stays on until a
        // request's onComplete turns it off.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        adapter = new JobListAdapter4();
        adapter.setData(workList);
        // The same map that exposureHandler and resetShowState walk, so the adapter and the
        // fragment share its entries.
        adapter.setComputerMap(viewDataMap);
        recyclerView.addItemDecoration(new HorizontalDivider.Builder(getContext()).colorResId(R.color.qts_ui_border).size(1).build());
        recyclerView.setAdapter(adapter);

        // Both helpers set views on the adapter, so they must run after it is created.
        initBadNetView();
        initEmptyView();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll-state change, so exposure is checked when scrolling
                // starts, settles and stops; onScrolled adds nothing.
                exposureHandler.sendEmptyMessage(MSG_CHECK_EXPOSE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Restarting at page 1 makes the response handler clear workList before adding rows.
     */
    private void refreshData() {
        pageNum = 1;
        requestData();
    }

    private void loadMore() {
        pageNum++;
        requestData();
    }

    /**
     * Leaves pageNum unchanged, so the bad-network retry button asks again for the page that
     * failed.
     */
    private void requestData() {
        requestFavoriteList();
    }

    private void initEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.nulldata);
        TextView button = emptyView.findViewById(R.id.add_button);
        ImageView imageView = emptyView.findViewById(R.id.null_data_img);
        // The empty view hides the action button and shows only the "no favorites yet" text and
        // image.
        button.setVisibility(View.GONE);
        textView.setText("还没有收藏...");
        imageView.setImageResource(R.drawable.empty_logo);
        adapter.setEmptyView(emptyView);
    }

    private void initBadNetView() {
        View badNet = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView textView = badNet.findViewById(R.id.nulldata);
        TextView button = badNet.findViewById(R.id.add_button);
        ImageView imageView = badNet.findViewById(R.id.null_data_img);
        button.setText("重新加载");
        textView.setText(R.string.net_work_msg);
        imageView.setImageResource(R.drawable.empty_logo);

        // The retry button calls requestData through the listener below.
        button.setOnClickListener(new CollectionJobsOptionClickListener(this));

        adapter.setBadNetView(badNet);
    }


    /**
     * Holds the fragment and, on click, reruns requestData with the current pageNum.
     */
    class CollectionJobsOptionClickListener implements View.OnClickListener {
        CollectionJobsFragment mFragment;

        CollectionJobsOptionClickListener(CollectionJobsFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View view) {
            mFragment.requestData();
        }
    }

    /**
     * Takes the dialog-listener arguments but uses only the dialog and position, with the same
     * effect as the confirm lambda in initViews.
     */
    void onDeleteConfirmed(QTSimpleDialog dialog, int position, DialogInterface dialogInterface, int which) {
        deleteFavorite(dialog, position);
    }

    /**
     * Uses only the dialog and dismisses it.
     */
    static void dismissDialog(QTSimpleDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    void onRetryClick(View view) {
        requestData();
    }

    /**
     * 兼职取消收藏
     */
    private void deleteFavorite(DialogInterface dialog, int position) {
        // The favorite id comes from the row item at position, which requestFavoriteList filled
        // from the response, so getItem(position) must return a non-null WorkBean.
        Map<String, String> map = new HashMap<>();
        map.put("partJobFavoriteId", String.valueOf(adapter.getItem(position).getPartJobFavoriteId()));
        ServiceFactory.create(JobApiService.class)
                .requestFavoriteDelete(map)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<Object>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // On success a broadcast carrying refreshNum true goes out, a toast is
                        // shown and the list reloads from page 1.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("refreshNum", true);
                        BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                        ToastUtils.showCustomizeToast(context, "删除成功");
                        // Turns the indicator on directly, since refreshData itself does not.
                        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
                        refreshData();
                    }

                    // Overridden with an empty body, so ToastObserver's own onComplete does not
                    // run for the delete.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handler and adds a "connection failed, retry" toast.
                        ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                    }
                });
        // Runs right after subscribing, so the dialog closes before the server answers.
        dialog.dismiss();
    }


    /**
     * 请求兼职收藏列表
     */
    private void requestFavoriteList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Sent as the string "true" alongside the page parameters.
        map.put("lableNewFlag", "true");

        ServiceFactory.create(JobApiService.class)
                .requestFavoriteJobList(map)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> swipeRefreshLayout.post(() -> {
                    if (!swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }))
                .subscribe(new ToastObserver<BaseResponse<WCollectListBean>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<WCollectListBean> response) {
                        // Null data clears the list and shows the empty view whatever the page;
                        // isAdded skips the UI work once the fragment is detached.
                        if (null == response.getData()) {
                            if (isAdded()) {
                                workList.clear();
                                adapter.setData(workList);
                                adapter.showEmptyView();
                            }
                            return;
                        }
                        // An empty page means no favorites on page 1, so the empty view is shown;
                        // on a later page it means the end of the list, so only a "no more data"
                        // toast appears.
                        if (ListUtils.isEmpty(response.getData().getPartJobFavorites())) {
                            if (isAdded()) {
                                if (pageNum == 1) {
                                    workList.clear();
                                    adapter.setData(workList);
                                    adapter.showEmptyView();
                                } else {
                                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                                }
                            }
                        } else {
                            // A page-1 reload drops the old rows and clears the exposure flags, so
                            // rows still on screen are logged again.
                            if (pageNum == 1) {
                                workList.clear();
                                // Also takes the adapter out of its empty or bad-network view.
                                adapter.setData(workList);
                                resetShowState();
                            }
                            for (WorkCollectBean collectBean : response.getData().getPartJobFavorites()) {
                                // Copies the favorite id onto each job bean so deleteFavorite can
                                // read it from the adapter item.
                                collectBean.getPartJob().setPartJobFavoriteId(collectBean.getPartJobFavoriteId());
                                workList.add(collectBean.getPartJob());
                            }
                            // A later page retried from the bad-network view brings the list back.
                            adapter.setData(workList);
                            // More pages exist only if the total exceeds the rows fetched so far
                            // and this page was full. With pageSize 20 and pageNum 2: a total of
                            // 45 with 20 rows gives true; a total of 40 gives false because 40 is
                            // not above 40; a total of 45 with 15 rows gives false.
                            if (response.getData().getTotalCount() > pageSize * pageNum && response.getData().getPartJobFavorites().size() >= pageSize) {
                                adapter.setHasMore(true);
                            } else {
                                adapter.setHasMore(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Turns off the indicator, then reShow nudges the list so exposure is
                        // checked against the new rows.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        reShow();
                    }

                    @Override
                    public void onBusinessError(BusinessException error) {
                        // Code 4008 is shown as an empty list rather than an error, whatever the
                        // page.
                        if (error.getCode() == 4008) {
                            workList.clear();
                            adapter.setData(workList);
                            adapter.showEmptyView();
                        } else {
                            // The base handler's reaction runs only when getUserVisibleHint() is
                            // true.
                            if (getUserVisibleHint()) {
                                super.onBusinessError(error);
                            }
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        // After the base handling, the bad-network view with its retry button
                        // replaces the list, but only while the fragment is attached.
                        super.onBadNetError(e);
                        if (isAdded()) {
                            adapter.showBadNetView();
                        }
                    }
                });
    }


    /**
     * The adapter is null before onCreateView, so hints that arrive earlier do nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
            // A list that already has rows only re-checks exposure; an empty one loads page 1.
            if (null != adapter) {
                if (null != adapter.getData() && adapter.getData().size() > 0) {
                    reShow();
                } else {//否则直接调用，去请求数据
                    refreshData();
                }
            }
        } else {
            // Hiding the page clears exposure flags so rows count again on the next visit.
            resetShowState();
        }
    }

    /**
     * Runs only when the adapter and refresh layout exist and no refresh is in progress.
     */
    public void reShow() {
        if (null != adapter && null != swipeRefreshLayout) {
            if (!swipeRefreshLayout.isRefreshing()) {
                if (null != recyclerView) {
                    if (!swipeRefreshLayout.isRefreshing()) {
                        // A one-pixel smooth scroll upward moves the list through its scroll
                        // states, which fires the listener from initViews and posts
                        // MSG_CHECK_EXPOSE.
                        recyclerView.smoothScrollBy(0, -1);
                    }
                }
            }
        }
    }

    /**
     * Called on hide, on pause and on a page-1 reload, so every visible entry is logged again on
     * the next exposure check.
     */
    private void resetShowState() {
        // Flags are flipped on the calling thread, so they change before this method returns.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //当前页面不可见时，修改所有的曝光条目isShow=false
                if (null != viewDataMap && viewDataMap.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ViewAndDataEntity> keyValue = iterator.next();
                        keyValue.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment.
     */
    private Handler exposureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs only for MSG_CHECK_EXPOSE and only when the map has entries.
            if (msg.what == MSG_CHECK_EXPOSE && null != viewDataMap && viewDataMap.size() > 0) {
                //判断是否进了视图
                Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ViewAndDataEntity> keyValue = iterator.next();
                    if (null != keyValue.getKey() && null != keyValue.getValue()) {
                        ViewAndDataEntity andDataEntity = keyValue.getValue();
                        // A null view is skipped. Later entries are still checked in this pass.
                        if (andDataEntity.view == null) {
                            continue;
                        }
                        boolean isInView = ViewLayoutUtil.isInRecyclerView(andDataEntity.view, recyclerView);
                        Object uitemType = andDataEntity.view.getTag();
                        // An entry is logged when it is in view, was not shown at the last check,
                        // and its view's tag is either null or equal to the entry's key; a view
                        // tagged with another key is not logged. isShow then takes the current
                        // visibility, so an item is logged once, is not logged again while it
                        // stays in view, and is logged again after it leaves view and returns.
                        if (null == uitemType && isInView && !andDataEntity.isShow) {
                            //未曝光的View Tag等于空时，允许统计新的一条曝光埋点
                            EventStatistics.statisticNewEventActionP(andDataEntity.mPositionIdEntity, andDataEntity.mPositionThi, andDataEntity.jumpEntity);
                        } else if (null != keyValue.getKey() && keyValue.getKey().equals(uitemType) && isInView && !andDataEntity.isShow) {
                            //曝光过的View控件没有设置新的Tag值,所以统计该条未曝光埋点
                            EventStatistics.statisticNewEventActionP(andDataEntity.mPositionIdEntity, andDataEntity.mPositionThi, andDataEntity.jumpEntity);
                        }
                        //每次轮询把当前视图状态同步到Map中
                        andDataEntity.isShow = isInView;
                    }
                }
            }
        }
    };

    /**
     * Each return to a visible fragment reloads from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    /**
     * Clears exposure flags so items on screen are logged again after the fragment resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetShowState();
    }
}
