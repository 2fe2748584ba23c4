/*
 * Shows a paged list of part-time jobs under channel-icon, divider and filter headers, and pins a
 * second filter bar over the list once the header bar scrolls away. loadData joins the area and
 * clearing-form filter ids. requestWorkList then fetches a page into workList, while an icon
 * request fills the channel header and, on some first-page loads, calls loadFilterData, which
 * fills the filter options and only then installs the listeners. Paging, filter choices, the
 * location broadcast and needRefreshOnResume all set pageNum and scrollToTopOnLoad before calling
 * loadData. Exposure events come from per-page lists on load and from a handler that checks shared
 * views against the list bounds.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdatix.common.component.pullrefresh.LoadMoreSmoothSwipeRefreshLayout;
import com.obdatix.common.component.pullrefresh.SmoothListView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter2;
import com.obdatix.customer.jobs.job.component.FilterView;
import com.obdatix.customer.jobs.job.component.HeaderChannelView;
import com.obdatix.customer.jobs.job.component.HeaderDividerView;
import com.obdatix.customer.jobs.job.component.HeaderFilterView;
import com.obdatix.customer.jobs.job.entity.FilterData;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @describe 兼职列表
 */
public class PartJobListFragment extends BaseFragment {
    private static final String TAG = PartJobListFragment.class.getSimpleName();

    private SmoothListView listView;
    private HeaderChannelView headerChannelView;
    private HeaderDividerView headerDividerView;
    private HeaderFilterView headerFilterView;
    private FilterView filterView;
    private View rootView;
    private LinearLayout dataLoadingLayout;
    public ImageView animationImageView;
    public AnimationDrawable loadingAnimation;
    private LoadMoreSmoothSwipeRefreshLayout swipeRefreshLayout;
    private JobListAdapter2 workAdapter;
    /**
     * Holds resource items of every page loaded for the current query, because appendWorkList
     * clears it only on page 1; its indexOf gives the click event index.
     */
    private List<WorkEntity> resourceWorkList;//资源位兼职列表
    /**
     * Holds only the resource items of the page just appended; statisticsResourceExposure empties
     * it, and its size marks where that page starts inside resourceWorkList.
     */
    private List<WorkEntity> pendingResourceExposureList;//待曝光的资源位兼职列表
    private List<WorkEntity> normalWorkList;//非资源位兼职列表
    private List<WorkEntity> pendingNormalExposureList;//待曝光的非资源位兼职列表
    /**
     * Equals the size of resourceWorkList after each append, so it counts resource items across
     * all loaded pages; requestWorkList subtracts it to count only normal items when deciding
     * whether more pages exist.
     */
    private int resourceCount;//资源位兼职数量
    // 筛选栏位置，对应ListView中的Position
    private int filterPosition = 2;//头的偏移量
    // 筛选栏是否固定
    private boolean filterStuck = false;
    // 筛选栏固定后是否需要展开
    private boolean pendingFilterShow = false;
    // 等待显示的Filter对应的索引，没有值时为－1
    private int pendingFilterIndex = -1;
    /**
     * Taken from getActivity in onCreate and used for all toasts, requests and statistics.
     */
    private Context context;
    private List<WorkEntity> workList = new ArrayList<>();//工作列表
    /**
     * An empty value in any of these string filters leaves that parameter out of the list request.
     */
    private String workTime = "";
    private String sourceType = "";
    private String sortRules = "";
    private String sexRequire = "";//筛选条件：性别
    /**
     * Entries equal to "99" are skipped when loadData joins this list into clearingFormIds.
     */
    private List<String> clearingFormList = new ArrayList<>();//兼职形式
    /**
     * Sent only when non-empty and not "0"; a tag other than "0" together with sourceType "singer"
     * also changes applySourceType when a job is opened.
     */
    private String tagId = "0";
    /**
     * Sent only when non-zero; resetFilterParams sets it to 1, so it is still sent after a reset.
     */
    private int classLevel;
    private int classificationId;
    /**
     * Values equal to "0" are skipped when joined into areaIds; the filter-view callback replaces
     * the whole map.
     */
    private HashMap<Integer, String> areaMap = new HashMap<>();//区域
    /**
     * Stepped back by one on a network failure or request error when above 1, so the next
     * load-more asks for the same page again.
     */
    private int pageNum = 1;//分页默认显示1页
    private int pageSize = 20;//每页数量
    /**
     * Only the category, sort and filter callbacks set this to true; it also stops the icon
     * response from calling loadFilterData on a page-1 load.
     */
    private boolean scrollToTopOnLoad = false;//是否在加载后将列表滚动到筛选栏位置
    /**
     * Rebuilt by loadData before every requestWorkList call, which reads it, so it is never null
     * when the request is built.
     */
    private StringBuilder areaIds;//区域
    private StringBuilder clearingFormIds;//兼职形式
    private String keyword;
    private FilterData filterData;
    private JobApiService jobService;
    private QtsEmptyView emptyView;
    private View defaultView;//主层，包含空布局
    /**
     * Non-null only while registered; the null check in registerLocationReceiver keeps it to one
     * registration at a time.
     */
    BroadcastReceiver locationReceiver = null;
    /**
     * 已加载的条目总数
     */
    private int loadedResourceCount;
    //筛选栏位置对应的View
    private View firstItemView;
    //筛选栏头部距顶部的距离（dp）
    private int filterViewTopMargin;
    //用于曝光统计
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Checks every registered view against the list bounds and sends the exposure event only when
     * a view goes from hidden to visible, then stores the new state, so a view that stays on
     * screen through many scroll callbacks counts once until it leaves or is reset.
     */
    private Handler exposureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_EXPOSURE) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            ViewAndDataEntity dataEntity = entry.getValue();
                            boolean isShow = ViewLayoutUtil.isInView(dataEntity.view, listView);
                            if (!dataEntity.isShow && isShow) {
                                EventStatistics.statisticNewEventActionP(dataEntity.mPositionIdEntity, dataEntity.mPositionThi, dataEntity.jumpEntity);
                            }
                            dataEntity.isShow = isShow;
                        }
                    }

                }
            }
        }
    };
    //用于判断 Activity 是否需要刷新
    public static boolean needRefreshOnResume = false;
    private static final int MSG_CHECK_EXPOSURE = 1000;

    public static PartJobListFragment newInstance() {
        return new PartJobListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the life of the fragment, so the first load and the
        // receiver registration happen only on the first onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_part_jab, container, false);
            loadInitialData();

            registerLocationReceiver();
        }

        // A cached root may still be attached to the container of an earlier view creation, so it
        // is detached before being returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }


    /**
     * Views are always bound, but nothing is fetched unless DBUtil reports the current city as
     * open; the refresh spinner is started through post so that it runs after layout.
     */
    private void loadInitialData() {
        initViews();
        if (DBUtil.isCityOpen(context)) {
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            loadData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//选中并下拉刷新时不统计
            Log.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
            refreshListAndExposure();
        } else {
            clearExposureState();
        }

    }

    /**
     * 未在刷新时，刷新列表并检查曝光
     */
    private void refreshListAndExposure() {
        // Does nothing before the adapter and layout exist or while a refresh runs; otherwise it
        // rebinds the rows and queues an immediate exposure check.
        if ( workAdapter != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            workAdapter.notifyDataSetChanged();
            exposureHandler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking every view hidden means that views still on screen when the page returns are
        // counted again by the next check.
        clearExposureState();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            Log.d(TAG, "onResume=" + true);
            refreshListAndExposure();
        }
        // A pending refresh drops all filters back to their defaults, loads page 1 without jumping
        // to the filter bar, and is then consumed so it runs only once.
        if (needRefreshOnResume) {
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            resetFilterParams();
            pageNum = 1;
            scrollToTopOnLoad = false;
            filterStuck = false;
            loadData();
            needRefreshOnResume = false;
        }

        if (listView.getFirstVisiblePosition() == 3) {
        }
    }

    /**
     * Each header is built only once, guarded by a null check, so a second call to initViews does
     * not fill the list with duplicate headers.
     */
    private void initViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        listView = rootView.findViewById(R.id.listView);
        listView.setDivider(null);
        filterView = rootView.findViewById(R.id.real_filterView);
        dataLoadingLayout = rootView.findViewById(R.id.data_loading);
        animationImageView = rootView.findViewById(R.id.animation_iv);
        // The cast throws ClassCastException if the image's background in the layout is not an
        // AnimationDrawable.
        loadingAnimation = (AnimationDrawable) animationImageView.getBackground();
        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new PartJobListClickListener(this));

        if (headerChannelView == null) {
            headerChannelView = new HeaderChannelView(context);
            headerChannelView.setComputerViews(viewDataMap);
            headerChannelView.fillView(new ArrayList<>(), listView);
        }
        if (headerDividerView == null) {
            headerDividerView = new HeaderDividerView(context);
            headerDividerView.fillView("", listView);
        }
        if (headerFilterView == null) {
            headerFilterView = new HeaderFilterView(context);
            headerFilterView.fillView(new Object(), listView);
        }

    }

    /**
     * Package-private so that click listener classes in this package can call it; it shows the
     * full-screen loader and reloads.
     */
    final void onRetryClick(View v) {
        // A failed load-more has given its page back, so the retry starts again from page 1.
        pageNum = 1;
        showLoading();
        loadData();
    }

    /**
     * 加载界面所需数据
     */
    private void loadData() {


        // When offline, it undoes a load-more page increment so the page can be retried, stops the
        // load-more footer and shows the error layout; no request is sent.
        if (!NetworkUtil.isNetWork(context)) {
            if (pageNum > 1) {
                pageNum--;
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            hideLoading();
            showErrorView();
        } else {
            // Example: area values "12", "0" and "15" give "12,15" in the map's iteration order;
            // the "0" is skipped and the trailing comma is deleted.
            if (areaIds == null) {
                areaIds = new StringBuilder();
            } else {
                areaIds.delete(0, areaIds.length());
            }
            for (String areaId : areaMap.values()) {
                if (!areaId.equals("0")) {
                    areaIds.append(areaId).append(",");
                }
            }
            if (areaIds.length() > 0) {
                areaIds.deleteCharAt(areaIds.lastIndexOf(","));
            }

            if (clearingFormIds == null) {
                clearingFormIds = new StringBuilder();
            } else {
                clearingFormIds.delete(0, clearingFormIds.length());
            }
            // Example: clearing forms ["1", "99", "3"] give "1,3".
            if (clearingFormList.size() > 0) {
                for (int i = 0; i < clearingFormList.size(); i++) {
                    if (!clearingFormList.get(i).equals("99")) {
                        clearingFormIds.append(clearingFormList.get(i)).append(",");
                    }
                }
            }
            if (clearingFormIds.length() > 0) {
                clearingFormIds.deleteCharAt(clearingFormIds.lastIndexOf(","));
            }

            // Runs only after both id builders are rebuilt, because requestWorkList reads them.
            requestWorkList();

            // 获取头icon
            Map<String, String> param = new HashMap<>();
            param.put("type", "0");
            // The icon request runs alongside the list request, and neither waits for the other.
            jobService.partJobListIcon(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(Response::body)
                    .subscribe(new BaseObserver<BaseResponse<ArrayList<JumpEntity>>>(getContext()) {
                        @Override
                        public void onNext(BaseResponse<ArrayList<JumpEntity>> response) {
                            if (response != null && !ListUtils.isEmpty(response.getData())) {
                                handleJumpIcons(response.getData());
                            }
                            if (pageNum == 1 && !scrollToTopOnLoad) {//保证顺序调用 loadFilterData
                                // Posted to the list's message queue. The filter data reload,
                                // which also installs every listener, only follows first-page
                                // loads that no filter, sort or category choice started.
                                listView.post(() -> loadFilterData());
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Clears the city-change flag, reports icon exposures, fills the channel header when icons
     * exist, and queues an exposure check 300 ms later.
     */
    private void handleJumpIcons(ArrayList<JumpEntity> jumpEntityList) {
        SPUtil.setCityChange(context, false);
        hideLoading();
        if (jumpEntityList != null && jumpEntityList.size() > 0) {
            //上报曝光
            statisticsJumpExposure(jumpEntityList);
            headerChannelView.setHeadIcon(jumpEntityList);
        }
        exposureHandler.sendEmptyMessageDelayed(MSG_CHECK_EXPOSURE, 300);
    }


    /**
     * Called only from loadFilterData after filter data is set, so no refresh, paging, filter or
     * item-click handler exists before the first filter response.
     */
    private void initListeners() {
        // Load-more asks for the next page without scrolling; a failed request steps pageNum back.
        swipeRefreshLayout.setOnLoadListener(() -> {
            pageNum++;
            scrollToTopOnLoad = false;
            loadData();
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            scrollToTopOnLoad = false;
            loadData();
        });
        // Tapping the in-list filter bar only records the tab and scrolls the bar to the top; the
        // onScroll branch with enable false opens that tab once the bar is pinned.
        headerFilterView.getFilterView().setOnFilterClickListener(index -> {
            pendingFilterIndex = index;
            pendingFilterShow = true;
            if (!filterStuck) {
                listView.smoothScrollToPositionFromTop(filterPosition, DensityUtil.dp2px(context, 0));
            }
        });
        //点击某一项的事件
        filterView.setOnFilterClickListener(index -> {
            // The pinned bar opens the tapped tab at once, and also scrolls the list if the bar is
            // not pinned yet.
            pendingFilterIndex = index;
            filterView.show(index);
            if (!filterStuck) {
                listView.smoothScrollToPositionFromTop(filterPosition, DensityUtil.dp2px(context, 0));
            }
        });
        filterView.setOnItemCategoryClickListener((fatherEntity, childEntity) -> {
            // When the chosen child is named "全部", the title shows the parent's name instead.
            headerFilterView.setTvCategoryTitle("全部".equals(childEntity.getName()) ? fatherEntity.getName() : childEntity.getName());
            classLevel = childEntity.getClassLevel();
            classificationId = childEntity.getClassificationId();
            pageNum = 1;
            // A category, sort or filter choice loads page 1 and, once the page arrives, jumps the
            // list to the filter row through setSelection.
            scrollToTopOnLoad = true;
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            loadData();
        });
        filterView.setOnItemSortClickListener((entity, pos) -> {
            statisticsSortClick(pos);
            headerFilterView.setTvSortTitle(entity.getValue());
            sortRules = entity.getKey();
            pageNum = 1;
            scrollToTopOnLoad = true;
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            loadData();
        });
        filterView.setOnItemFilterClickListener((areaMap1, clearingFormList1, sexRequire1, workTime1) -> {
            // The filter view's own map and list replace the fragment's fields instead of being
            // copied into them.
            areaMap = areaMap1;
            clearingFormList = clearingFormList1;
            sexRequire = sexRequire1;
            workTime = workTime1;
            pageNum = 1;
            scrollToTopOnLoad = true;
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            loadData();
        });
        // Pull-to-refresh and load-more are driven by the surrounding swipe layout, not by the
        // list itself.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setHeaderDividersEnabled(false);

        swipeRefreshLayout.setOnScrollListener(new LoadMoreSmoothSwipeRefreshLayout.OnScrollListener() {
            @Override
            public void onScroll(boolean enable, AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getUserVisibleHint()) {//仅在可见时统计曝光
                    exposureHandler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
                }
                // In this branch, pinning depends only on the first visible index: with
                // filterPosition 4, the bar is pinned once the first visible index reaches 2 and
                // is hidden and collapsed below that.
                if (enable) {
                    // 控制筛选栏的显示/隐藏状态
                    if (firstVisibleItem >= filterPosition - 2) {
                        if (filterView.getVisibility() != View.VISIBLE) {
                            filterStuck = true;
                            filterView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (filterView.getVisibility() != View.GONE) {
                            filterStuck = false;
                            filterView.setVisibility(View.GONE);
                            filterView.hide();
                        }
                    }
                } else {
                    /*firstVisibleItem和visibleItemCount  第一条可见条目的索引和可见条目的数量，totalItemCount总个数  */
                    if (firstItemView == null) {
                        // getChildAt takes an index among attached children, so filterPosition
                        // minus the first visible index picks the filter row; e.g. filterPosition
                        // 2 with first visible 1 gives child 1. The result is null if that row is
                        // not attached.
                        firstItemView = listView.getChildAt(filterPosition - firstVisibleItem);
                    }

                    //设置头部偏移量
                    if (firstItemView != null) {
                        filterViewTopMargin = DensityUtil.px2dp(context, firstItemView.getTop());
                    }
                    Log.i("jobsList", "firstVisibleItem = " + firstVisibleItem + "filterViewTopMargin = " + filterViewTopMargin);

                    // The bar is unpinned only while the captured row is still below the top and
                    // before the filter index; in every other case it is pinned.
                    if (filterViewTopMargin > 0 && firstVisibleItem < filterPosition) {
                        filterStuck = false;
                        filterView.setVisibility(View.GONE);
                    } else {
                        filterStuck = true;
                        filterView.setVisibility(View.VISIBLE);
                    }
                    // 控制筛选框展开
                    if (pendingFilterShow && filterStuck) {
                        // The pending flag is consumed so that the tab opens once, not on every
                        // later scroll event.
                        pendingFilterShow = false;
                        filterView.show(pendingFilterIndex);
                    }
                }

            }
        });
        // 点击动作
        listView.setOnItemClickListener(new PartJobListItemClickListener(this));
    }


    /**
     * 单个兼职条目点击
     *
     * @param parent view父类
     * @param myView 点击view
     * @param index  点击索引
     * @param id     条目id
     */
    final void onWorkItemClick(AdapterView parent, View myView, int index, long id) {
        // The click index counts header rows, so subtracting the header count gives the job's
        // place; e.g. with 3 headers, index 3 yields third position id 1001.
        int headerViewsCount = listView.getHeaderViewsCount();
        WorkEntity entity = (WorkEntity) parent.getAdapter().getItem(index);
        // A null item ends the click before any navigation or statistics.
        if (null == entity) {
            return;
        }
        EventEntity.EventBuider eventBuider = new EventEntity.EventBuider().setThreePositionId(1010, 1001, index + 1001 - headerViewsCount).
                setBusinessType(1).setEventType(2).setDistance(entity.getDistance()).setBusinessId(entity.getPartJobId())
                .setRemark(entity.sourceTag);
        /*ObjectType 2:资源位*/
        if (entity.getObjectType() == 2) {
            // Resource entries navigate by their own jump data; without it, a toast is shown and
            // no event is recorded.
            JumpEntity jump = entity.getResourceLocation();
            if (jump == null) {
                ToastUtils.showCustomizeToast(context, "参数错误");
                return;
            }
            JumpUtil.jump(context, jump);
            statisticsResourceClick(entity);
            // For a resource, the event takes the jump's distance and content id, with business
            // type 0 in place of 1.
            eventBuider.setDistance(jump.distance);
            eventBuider.setBusinessType(0);
            eventBuider.setContentId(jump.contentId);
        } else {
            statisticsWorkClick(entity);
            RouteBuilder routeBuilder = RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", entity.getPartJobId());

            // applySourceType gets the label-apply value only for sourceType "singer" with a tagId
            // other than "0"; otherwise an empty string is passed.
            if (!com.obdatix.common.util.StringUtils.isEmpty(sourceType) && sourceType.equalsIgnoreCase("singer") &&
                    !tagId.equalsIgnoreCase("0")) {
                routeBuilder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
            } else {
                routeBuilder.withString("applySourceType", "");
            }
            routeBuilder.navigation(context);
        }
        EventStatistics.addEvent(eventBuider.builder(true));
        // All views are marked hidden after opening an item, so returning to the list counts
        // visible views again.
        clearExposureState();
    }

    /**
     * Splits a page by objectType into resource items (2) and normal items. Page 1 clears the
     * lists first, so they hold every loaded page of the current query, while the pending lists
     * hold only this page until the statistics calls send and empty them.
     */
    private void appendWorkList(List<WorkEntity> results) {
        if (pageNum == 1) {
            if (resourceWorkList != null) {
                resourceWorkList.clear();
            }
            if (pendingResourceExposureList != null) {
                pendingResourceExposureList.clear();
            }
            if (normalWorkList != null) {
                normalWorkList.clear();
            }
            if (pendingNormalExposureList != null) {
                pendingNormalExposureList.clear();
            }
        }
        for (WorkEntity workEntity : results) {
            if (workEntity.getObjectType() == 2) {
                if (resourceWorkList == null) {
                    resourceWorkList = new ArrayList<>();
                }
                if (pendingResourceExposureList == null) {
                    pendingResourceExposureList = new ArrayList<>();
                }
                resourceWorkList.add(workEntity);
                pendingResourceExposureList.add(workEntity);
            } else {
                if (normalWorkList == null) {
                    normalWorkList = new ArrayList<>();
                }
                if (pendingNormalExposureList == null) {
                    pendingNormalExposureList = new ArrayList<>();
                }
                normalWorkList.add(workEntity);
                pendingNormalExposureList.add(workEntity);
            }
        }
        if (!ListUtils.isEmpty(resourceWorkList)) {
            resourceCount = resourceWorkList.size();
        } else {
            resourceCount = 0;
        }
        statisticsResourceExposure(pendingResourceExposureList);
        statisticsWorkExposure(pendingNormalExposureList);

    }

    /**
     * 隐藏加载的动画
     */
    private void hideLoading() {
        // The null check lets this run even if the loading animation was never bound.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        dataLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载的动画
     */
    private void showLoading() {
        loadingAnimation.start();
        dataLoadingLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {//刷新加载动画
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }


    private void showListView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Replaces workList with a new empty list and gives it to the adapter, creating the adapter on
     * a first result, so the next page-1 load starts from nothing.
     */
    private void showEmptyView() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        emptyView.setImage(R.drawable.no_sign_img);
        emptyView.setTitle(getString(R.string.have_no_work));
        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        workList = new ArrayList<>();
        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1010, 1001);
        if (workAdapter == null) {
            workAdapter = new JobListAdapter2(context, workList, trackPositionIdEntity);
            listView.setAdapter(workAdapter);
        } else {
            workAdapter.setmList(workList);
            if (pageNum == 1) {
                workAdapter.setPositionIdEntity(trackPositionIdEntity);
            }
        }

    }

    /**
     * 显示加载失败的布局
     */
    private void showErrorView() {
        /** 显示筛选栏 */
        filterView.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        emptyView.setImage(R.drawable.no_connect_img);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
    }


    /**
     * classLevel returns to 1, not 0, so it is still sent; tagId becomes empty and is no longer
     * sent. workTime, keyword and sourceType keep their values.
     */
    private void resetFilterParams() {
        sortRules = "";
        areaMap.clear();
        classificationId = 0;
        classLevel = 1;
        sexRequire = "";
        pageNum = 1;
        clearingFormList.clear();
        tagId = "";

    }

    private void statisticsSortClick(int pos) {
        // Positions are numbered from 1 and zero-padded to four digits; e.g. pos 0 gives
        // "C0030001".
        String index = String.format(Locale.US, "%04d", pos + 1);
        StatisticsUtil.simpleStatisticsAction(context, "C003" + index);
    }

    private void statisticsJumpExposure(List<JumpEntity> jumpEntities) {
        List<QTStatisticsBean> list = new ArrayList<>();
        // Icons are numbered from 1 in list order; e.g. the third icon gives "P0220003" with its
        // resourceId.
        for (int i = 0; i < jumpEntities.size(); i++) {
            QTStatisticsBean bean = new QTStatisticsBean();
            String index = String.format(Locale.US, "%04d", i + 1);
            bean.setEventId("P022" + index);
            bean.setResourceId(jumpEntities.get(i).resourceId);
            list.add(bean);
        }
        StatisticsUtil.simpleListStatisticsAction(context, list);
    }

    private void statisticsResourceExposure(List<WorkEntity> results) {
        if (results != null) {
            List<QTStatisticsBean> list = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                QTStatisticsBean bean = new QTStatisticsBean();
                // Numbering continues from earlier pages: with 3 resource items on page 1 and 2 on
                // page 2, resourceWorkList holds 5 and the pending list 2, so the new events are
                // "P0050004" and "P0050005".
                String index = String.format(Locale.US, "%04d", resourceWorkList.size() - pendingResourceExposureList.size() + i + 1);
                bean.setEventId("P005" + index);
                JumpEntity location = results.get(i).getResourceLocation();
                if (location != null) {
                    bean.setResourceId(location.resourceId);
                }
                list.add(bean);
            }
            // The argument is the pending list itself, so it is cleared only after the loop has
            // read it.
            pendingResourceExposureList.clear();
            StatisticsUtil.simpleListStatisticsAction(context, list);
        }
    }

    private void statisticsResourceClick(WorkEntity entity) {
        // indexOf relies on the entity's equals; an entity not found gives -1, which formats as
        // "C0050000".
        int index = resourceWorkList.indexOf(entity);
        String index1 = String.format(Locale.US, "%04d", index + 1);
        // onWorkItemClick has already returned when the resource location is null, so resourceId
        // can be read here.
        StatisticsUtil.simpleStatisticsResourceIdAction(context, "C005" + index1, entity.getResourceLocation().resourceId);
    }

    private void statisticsWorkExposure(List<WorkEntity> results) {
        if (results != null) {
            List<QTStatisticsBean> list = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                QTStatisticsBean bean = new QTStatisticsBean();
                // Same numbering as resource exposure, taken over normalWorkList; e.g. 20 normal
                // items after page 2 with 10 pending gives "P0040011" through "P0040020".
                String index = String.format(Locale.US, "%04d", normalWorkList.size() - pendingNormalExposureList.size() + i + 1);
                bean.setEventId("P004" + index);
                bean.setPartJobId(results.get(i).getPartJobId());
                list.add(bean);
            }
            // Cleared after the loop, because the argument is this same pending list.
            pendingNormalExposureList.clear();
            StatisticsUtil.simpleListStatisticsAction(context, list);
        }
    }

    private void statisticsWorkClick(WorkEntity entity) {
        // An entity not found gives index -1 and so the id "C0040000".
        int index = normalWorkList.indexOf(entity);
        String index1 = String.format(Locale.US, "%04d", index + 1);
        StatisticsUtil.simpleStatisticsPartJobIdAction(context, "C004" + index1, entity.getPartJobId());
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        Map<String, String> param = new HashMap<>();
        // Sends an empty parameter map. The response is saved locally through FileUtils and turned
        // into the FilterData shown by the pinned bar, which starts hidden until onScroll pins it.
        ServiceFactory.create(JobApiService.class).getPartJobInitList(param)
                .compose(new DefaultTransformer<>(context))
                .compose(bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<WorkListHeaderEntity>(context) {
                    @Override
                    public void onNext(WorkListHeaderEntity response) {
                        SPUtil.setCityChange(context, false);
                        if (response != null) {
                            FileUtils.SaveLocalWorkClass(context, response);
                            if (filterData == null) {
                                filterData = new FilterData();
                            }
                            filterData.setCategory(response.getClassifications());
                            filterData.setAreas(response.getAreas());
                            filterData.setClearingForms(response.getClearingForms());
                            filterData.setSorts(response.getSortRules());
                            filterView.setFilterData(context, filterData);
                            filterView.setVisibility(View.GONE);
                            // Installing listeners only after the options are set means no filter
                            // callback can fire on an empty filter view.
                            initListeners();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });

    }


    /**
     * 请求兼职列表数据
     */
    private void requestWorkList() {
        Map<String, String> map = new HashMap<>();
        // Only non-empty and non-zero filters are added; page number, page size and the stored
        // coordinates are always sent.
        if (!TextUtils.isEmpty(sortRules)) map.put("sortRules", sortRules);
        if (!TextUtils.isEmpty(areaIds.toString())) map.put("areaIds", areaIds.toString());
        if (classificationId != 0)
            map.put("classId", "" + classificationId);
        if (classLevel != 0)
            map.put("classLevel", String.valueOf(classLevel));
        if (!TextUtils.isEmpty(keyword)) map.put("query", keyword);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        if (!com.obdatix.common.util.StringUtils.isEmpty(sexRequire)) {
            map.put("sexRequire", sexRequire);
        }

        if (!com.obdatix.common.util.StringUtils.isEmpty(clearingFormIds.toString())) {
            map.put("clearingForms", clearingFormIds.toString());

        }
        if (!com.obdatix.common.util.StringUtils.isEmpty(tagId) && !tagId.equals("0")) {
            map.put("tagId", tagId);
        }
        map.put("longitude", "" + SPUtil.getLongitude(context));
        map.put("latitude", "" + SPUtil.getLatitude(context));
        if (!TextUtils.isEmpty(workTime)) map.put("workTime", workTime);

        ServiceFactory.create(JobApiService.class).getPartJobList(map)
                .compose(new DefaultTransformer<>(context))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(context) {
                    @Override
                    public void onNext(BaseResponse<WorkListEntity> response) {
                        // A null response or a false success flag shows a toast and the error
                        // layout; isAdded keeps view changes from running once the fragment is
                        // detached.
                        if (response == null) {
                            ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                            if (isAdded()) {
                                showErrorView();
                            }
                        } else if (!response.getSuccess()) {
                            ToastUtils.showCustomizeToast(context, "" + response.getMsg());
                            if (isAdded()) {
                                showErrorView();
                            }
                        } else {
                            WorkListEntity model = response.getData();
                            if (model == null) {
                                // With no data object, paging stops and the empty layout is shown.
                                swipeRefreshLayout.setPullLoadEnable(false);//没有更多状态
                                if (isAdded()) {
                                    showEmptyView();
                                }
                            } else {
                                // Empty results stop paging; on page 1 this means nothing matches,
                                // while later pages only show a no-more-data toast.
                                if (model.getResults() == null || model.getResults().size() == 0) {
                                    swipeRefreshLayout.setPullLoadEnable(false);
                                    if (pageNum == 1) {//第一页则是数据为空
                                        if (isAdded()) {
                                            showEmptyView();
                                        }
                                    } else {//否则是没有更多数据
                                        ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                                    }
                                } else {
                                    // The page is split and its exposures sent before workList is
                                    // replaced or extended.
                                    appendWorkList(model.getResults());
                                    if (pageNum == 1) {
                                        loadedResourceCount = 0;
                                        // Page 1 takes the response's own list object as workList,
                                        // so later pages grow that same list through addAll.
                                        workList = model.getResults();
                                    } else {
                                        workList.addAll(model.getResults());
                                    }

                                    // The right side counts normal items loaded so far: page 1
                                    // with 20 results, 2 of them resource items, gives 20 + 0 - 2
                                    // = 18, so a total of 50 keeps load-more on.
                                    if (model.getTotalCount() > model.getResults().size() + loadedResourceCount - resourceCount) {
                                        swipeRefreshLayout.setPullLoadEnable(true);
                                    } else {
                                        swipeRefreshLayout.setPullLoadEnable(false);
                                    }
                                    //累计已加载的条目数量
                                    loadedResourceCount += model.getResults().size();

                                    if (ListUtils.isEmpty(workList)) {
                                        showEmptyView();
                                    } else {
                                        showListView();
                                        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1010, 1001);
                                        if (workAdapter == null) {
                                            workAdapter = new JobListAdapter2(context, workList, trackPositionIdEntity);
                                            listView.setAdapter(workAdapter);
                                        } else {
                                            workAdapter.setmList(workList);
                                            if (pageNum == 1) {
                                                workAdapter.setPositionIdEntity(trackPositionIdEntity);
                                            }
                                        }
                                    }
                                    // Recomputed after the adapter is set, from the list's current
                                    // header count.
                                    filterPosition = listView.getHeaderViewsCount() - 1;
                                    if (scrollToTopOnLoad) {
                                        // setSelection jumps straight to the filter row, without
                                        // smooth scrolling.
                                        listView.setSelection(filterPosition);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page increment from load-more is undone, so a retry asks for the
                        // same page.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                        if (isAdded()) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        // The refresh spinner is stopped 100 ms later, and the load-more footer is
                        // stopped at once.
                        swipeRefreshLayout.postDelayed(() -> {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        if (swipeRefreshLayout.isLoading()) {
                            swipeRefreshLayout.setLoading(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocationReceiver();
    }


    private void registerLocationReceiver() {
        if (null == locationReceiver) {
            // Both broadcast actions reload page 1 with the current filters and no jump to the
            // filter bar.
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    pageNum = 1;
                    scrollToTopOnLoad = false;
                    loadData();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_HOME_FRAGMENT_DATA");
            filter.addAction("BROADCAST_LOCATION_FINISH");
            // Registered on the fragment's context and removed in onDestroy through
            // unregisterLocationReceiver.
            getContext().registerReceiver(locationReceiver, filter);
        }
    }


    private void unregisterLocationReceiver() {
        if (null != locationReceiver) {
            // If the fragment has no context any more, only the field is cleared and
            // unregisterReceiver is skipped.
            if (getContext() != null)
                getContext().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }



    /**
     * 将所有显示的View都改为不显示，在页面切换后调用，防止误曝光
     */
    private void clearExposureState() {
        // Subscribing on the trampoline scheduler runs the reset on the calling thread, so every
        // flag is false before this method returns; the observable never emits an item.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        entry.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }
}
