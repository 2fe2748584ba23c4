/*
 * Shows a paged, pull-to-refresh list of part-time jobs under a banner header and a horizontal
 * channel row, and reports exposure and click statistics for its rows. Each load goes through
 * loadData, which builds comma-joined filter strings, requests the banner icons and calls
 * updateVisibleState to fetch one page of jobs. A successful page-1 response starts a second
 * request whose rows are placed above the main list. Pull-to-refresh, the update broadcast and the
 * static needRefresh flag restart at page 1, while load-more moves to the next page. viewDataMap
 * is shared with the header channel view and is scanned on each MSG_CHECK_VISIBLE message to
 * report views that come into sight, and its flags are cleared whenever the fragment is hidden or
 * paused.
 */
package com.obdatix.customer.jobs.job.ui;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.component.pullrefresh.LoadMoreSmoothSwipeRefreshLayout;
import com.obdatix.common.component.pullrefresh.SmoothListView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter2;
import com.obdatix.customer.jobs.job.component.HeaderChannelHorizontalView;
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
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.quanovan.mobile.track.ViewEventTracker;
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
 * Keeps all list, filter and paging state in instance fields; the root view is inflated once and
 * reused when the framework recreates the view.
 */
public class OnlineJobListFragment extends BaseFragment {
    /**
     * Static, so one flag serves every instance; once set, the next onResume resets the filters,
     * reloads page 1 and sets it back to false.
     */
    public static boolean needRefresh = false;
    private JobApiService jobService;
    private Context context;
    private View rootView;
    /**
     * The list handed to the adapter, including title rows whose moduleTitle is set; page 1
     * replaces it with a new list, later pages append to it, and the second request inserts rows
     * at its front.
     */
    private List<WorkEntity> jobList = new ArrayList<>();//兼职列表
    /**
     * Ordinary job rows (objectType other than 2) gathered since the last page-1 load;
     * statisticsPartJobClick uses their order for click positions.
     */
    private List<WorkEntity> workList; //兼职列表
    /**
     * Drained by statisticsListShow after each page, so after a page is handled it holds no rows.
     */
    private List<WorkEntity> workListForStatistics; //兼职列表用来统计的。
    /**
     * Rows with objectType 2 gathered since the last page-1 load; only its size is read, as
     * topWorkCount.
     */
    private List<WorkEntity> topWorkList; //资源位条目列表
    private List<WorkEntity> topWorkListForStatistics; //资源位条目列表用来统计的。
    /**
     * Main-list rows received since page 1; set to 0 on each page-1 response before that page's
     * size is added.
     */
    private int loadedCount; //兼职列表实际加载数量
    /**
     * Cumulative objectType 2 rows since page 1, subtracted in the load-more check.
     */
    private int topWorkCount;   //资源位条目数量
    private String workTimeParam = "";
    private String jobType = "";
    /**
     * Guards the banner header so it is added to the list only once per fragment instance.
     */
    private boolean bannerAdded;

    private String sortRules = ""; //排序规则
    private String sexRequire = ""; //性别要求
    private List<String> selectedClearingForms = new ArrayList<>();//结算模式：已选中的
    /**
     * Emptied and refilled by loadData before every request; entries equal to "99" are left out.
     */
    private StringBuilder clearingFormsParam;//结算模式：已选中的，数字组合，逗号分隔

    private LoadMoreSmoothSwipeRefreshLayout refreshLayout;
    public ImageView animationImage;
    public AnimationDrawable loadingAnimation;
    private LinearLayout dataLoadingLayout;
    private View defaultView;
    private TextView emptyTipsView;
    private Button emptyButton;
    private SmoothListView listView;
    private JobListAdapter2 adapter;
    private HeaderChannelHorizontalView headerChannelView;
    //请求兼职列表参数
    private String tagId = "0";//兼职标签
    /**
     * loadData joins the values of this map into areaIdsParam; values equal to "0" are skipped.
     */
    private HashMap<Integer, String> selectedAreaIds = new HashMap<>();//区域：已经选中的
    private StringBuilder areaIdsParam;//参数：已经选中的地区
    /**
     * Set to 10139 (with classLevel 1) by resetFilters; both are sent only when non-zero.
     */
    private int classId;
    private int classLevel;
    /**
     * One-based page index sent to the server; 1 replaces the list, any higher page appends to it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String query;
    /**
     * Every assignment in this class sets it to false.
     */
    private boolean isRefreshLoad = false;
    /**
     * Created and registered once from onCreateView, then unregistered and cleared in onDestroy.
     */
    BroadcastReceiver updateReceiver = null;
    private static final String TAG = OnlineJobListFragment.class.getSimpleName();
    private static final int MSG_CHECK_VISIBLE = 1000;
    /**
     * Passed to HeaderChannelHorizontalView through setComputerViews; ConcurrentHashMap iteration
     * does not throw if entries change during the scan.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_VISIBLE) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            ViewAndDataEntity curr = entry.getValue();
                            boolean show = ViewLayoutUtil.isInView(curr.view, listView);
                            // Reports only on a hidden-to-shown change, so a view that stays on
                            // screen across several checks is counted once.
                            if (show && !curr.isShow) {
                                EventStatistics.statisticNewEventActionP(curr.mPositionIdEntity, curr.mPositionThi, curr.jumpEntity);
                            }
                            // Stored even when false, so a view that scrolls out and back in is
                            // reported again.
                            curr.isShow = show;
                        }
                    }
                }
            }
        }
    };

    public static OnlineJobListFragment newInstance() {
        return new OnlineJobListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filters are reset before any view exists, so the first loadData uses the defaults from
        // resetFilters.
        resetFilters();
        context = getActivity();
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so inflation, the first load and receiver registration run only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_part_online_job, container, false);
            initView();
            registerUpdateReceiver();
        }
        // A View can have only one parent; detaching the cached view from its previous container
        // keeps the framework's addView from throwing.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        bindViews();
        // Posted so the spinner state is applied through the view's message queue; the list
        // request's onComplete turns it off.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        //数据加载
        loadData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab rebinds rows and checks visibility; hiding it clears the shown flags so
        // rows are reported again on return.
        if (isVisibleToUser ) {
            Log.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
            refreshVisibleItems();
        } else {
            clearShowFlags();
        }
    }

    private void refreshVisibleItems() {
        // Skipped until the first response has created the adapter, and while a refresh is
        // running, because the rows are about to change.
        if (adapter != null && refreshLayout != null && !refreshLayout.isRefreshing()) {
            adapter.notifyDataSetChanged();
            messageHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            Log.d(TAG, "onResume=true");
            refreshVisibleItems();
        }
        // Full reset: filters return to defaults and page 1 is reloaded; the flag is cleared right
        // after the request starts.
        if (needRefresh) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            resetFilters();
            pageNum = 1;
            isRefreshLoad = false;
            loadData();
            needRefresh = false;
        }
    }

    private void bindViews() {
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        listView = rootView.findViewById(R.id.listView);
        listView.setDivider(null);

        dataLoadingLayout = rootView.findViewById(R.id.data_loading);
        animationImage = rootView.findViewById(R.id.animation_iv);
        // The layout must give animation_iv an AnimationDrawable background, or this cast throws.
        loadingAnimation = (AnimationDrawable) animationImage.getBackground();
        defaultView = rootView.findViewById(R.id.default_view);
        emptyTipsView = rootView.findViewById(R.id.empty_tips);
        emptyButton = rootView.findViewById(R.id.empty_btn);
        emptyButton.setOnClickListener(new OnlineJobListClickListener(this));
    }

    /**
     * Keeps the current pageNum and filters, so a failed load-more retries that same page.
     */
    final void onRetryClick(View view) {
        showLoading();
        loadData();
    }

    private void loadData() {
        // Without a network connection no request is sent and the error view is shown at once.
        if (!NetworkUtil.isNetWork(context)) {
            hideLoading();
            showLoadError();
            return;
        }
        //构建地区ID参数
        if (areaIdsParam == null) {
            areaIdsParam = new StringBuilder();
        } else {
            areaIdsParam.delete(0, areaIdsParam.length());
        }
        // Example: values "0", "12", "15" give "12,15," and then "12,15" once the trailing comma
        // is removed; order follows HashMap iteration, not selection order.
        for (String areaId : selectedAreaIds.values()) {
            if (!areaId.equals("0")) {
                areaIdsParam.append(areaId).append(",");
            }
        }
        if (areaIdsParam.length() > 0) {
            areaIdsParam.deleteCharAt(areaIdsParam.lastIndexOf(","));
        }
        //构建结算方式代码参数
        if (clearingFormsParam == null) {
            clearingFormsParam = new StringBuilder();
        } else {
            clearingFormsParam.delete(0, clearingFormsParam.length());
        }
        // Example: selections "1", "99", "3" give "1,3".
        if (selectedClearingForms.size() > 0) {
            for (int i = 0; i < selectedClearingForms.size(); i++) {
                if (!selectedClearingForms.get(i).equals("99")) {
                    clearingFormsParam.append(selectedClearingForms.get(i)).append(",");
                }
            }
        }
        if (clearingFormsParam.length() > 0)
            clearingFormsParam.deleteCharAt(clearingFormsParam.lastIndexOf(","));
        //首页首次加载时获取兼职配置
        if (pageNum == 1 && !isRefreshLoad) {
            loadPartJobInit();
        }
        // The job list request goes out before the banner request; their responses may arrive in
        // either order.
        updateVisibleState(false);
        Map<String, String> param = new HashMap<>(1);
        param.put("type", "1");
        // Requests the icon list with type "1"; a non-empty result fills the banner header and
        // channel row.
        jobService.partJobListIcon(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .subscribe(new BaseObserver<BaseResponse<ArrayList<JumpEntity>>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<ArrayList<JumpEntity>> listBaseResponse) {
                        if (listBaseResponse != null && !ListUtils.isEmpty(listBaseResponse.getData())) {
                            showBanner(listBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        bindListeners();
                    }
                });

    }

    private void showBanner(ArrayList<JumpEntity> bannerList) {
        if (!bannerAdded) {
            bannerAdded = true;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.temp_top_banner_view, null);
            listView.addHeaderView(view, null, false);
            // This listener keeps the list from the first call and always jumps to its first
            // entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (!ListUtils.isEmpty(bannerList)) {
                        JumpUtil.jump(getContext(), (BaseJumpEntity) bannerList.get(0));
                    }
                }
            });
        }
        SPUtil.setCityChange(context, false);
        if (bannerList != null && bannerList.size() > 0) {
            // Created once and given viewDataMap, through which its items take part in the
            // handler's exposure checks.
            if (headerChannelView == null) {
                headerChannelView = new HeaderChannelHorizontalView(context);
                headerChannelView.setComputerViews(viewDataMap);
            }
            headerChannelView.fillView(bannerList, listView);
            statisticsBannerShow(bannerList);
        }
        // This schedules a visibility check 300 ms after the header channel views were filled.
        messageHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBLE, 300);
    }

    private void bindListeners() {
        // Load-more asks for the next page with the same filters.
        refreshLayout.setOnLoadListener(() -> {
            pageNum++;
            isRefreshLoad = false;
            loadData();
        });
        // Pull-to-refresh reloads page 1 without resetting filters.
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            isRefreshLoad = false;
            loadData();
        });
        // The list's own pull gestures are off; paging is driven by refreshLayout.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewEventTracker.onItemClick(this, parent, view, position, id);
                // position counts header views; with one banner header, position 3 gives the third
                // position id 1001 + 3 - 1 = 1003.
                int headCount = listView.getHeaderViewsCount();
                WorkEntity entity = (WorkEntity) parent.getAdapter().getItem(position);
                // The banner header carries null data and title rows carry moduleTitle; clicks on
                // either do nothing.
                if (entity == null || !TextUtils.isEmpty(entity.moduleTitle)) {
                    return;
                }
                EventEntity.EventBuider buider = new EventEntity.EventBuider().setThreePositionId(1030, 1001, 1001 + position - headCount).setBusinessType(1).setEventType(2).setBusinessId(entity.getPartJobId());
                // Entry rows jump through their resource location, and the event is recorded with
                // business type 0 and the entry's contentId.
                if (entity.getObjectType() == 2) {//入口
                    JumpEntity bean = entity.getResourceLocation();
                    if (bean == null) {
                        ToastUtils.showCustomizeToast(context, "参数错误");
                        return;
                    }
                    JumpUtil.jump(context, bean);
                    buider.setBusinessType(0);
                    buider.setContentId(bean.contentId);
                } else {
                    statisticsPartJobClick(entity);
                    RouteBuilder builder = RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", entity.getPartJobId());
                    // PART_JOB_LABEL_APPLY is sent only when jobType is "singer" in any case and
                    // tagId is not "0".
                    if (!StringUtils.isEmpty(jobType) && jobType.equalsIgnoreCase("singer") && !tagId.equalsIgnoreCase("0")) {
                        builder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                    } else {
                        builder.withString("applySourceType", "");
                    }
                    builder.navigation(context);
                }
                // Recorded after navigation for both row kinds; the early returns above skip it.
                EventStatistics.addEvent(buider.builder(true));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A check runs on every scroll-state change, but only while the fragment is the
                // visible tab.
                if (getUserVisibleHint()) {
                    messageHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void handleWorkList(List<WorkEntity> resultList) {
        // Page 1 empties all four lists before sorting the new rows; later pages add to them.
        if (pageNum == 1) {
            if (topWorkList != null) topWorkList.clear();
            if (topWorkListForStatistics != null) topWorkListForStatistics.clear();
            if (workList != null) workList.clear();
            if (workListForStatistics != null) workListForStatistics.clear();
        }
        for (WorkEntity entity : resultList) {
            if (entity.getObjectType() == 2) {
                if (topWorkList == null) {
                    topWorkList = new ArrayList<>();
                }
                if (topWorkListForStatistics == null) {
                    topWorkListForStatistics = new ArrayList<>();
                }
                topWorkList.add(entity);
                topWorkListForStatistics.add(entity);
            } else {
                if (workList == null) {
                    workList = new ArrayList<>();
                }
                if (workListForStatistics == null) {
                    workListForStatistics = new ArrayList<>();
                }
                workList.add(entity);
                workListForStatistics.add(entity);
            }
        }
        // Example: 2 entry rows on page 1 and 1 on page 2 give topWorkCount 2, then 3.
        if (!ListUtils.isEmpty(topWorkList)) {
            topWorkCount = topWorkList.size();
        } else {
            topWorkCount = 0;
        }
        //统计兼职列表是否显示
        statisticsListShow(workListForStatistics);
    }

    //隐藏 加载动画
    private void hideLoading() {
        // Hides only the full-screen loading layout; the swipe spinner is handled elsewhere.
        if (loadingAnimation != null)
            loadingAnimation.stop();
        dataLoadingLayout.setVisibility(View.GONE);
    }

    //显示 加载动画
    private void showLoading() {
        // Replaces both the list and the empty view with the full-screen animation and stops any
        // swipe spinner.
        loadingAnimation.start();
        dataLoadingLayout.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    //显示 页面内容
    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
    }

    //显示 空视图
    private void showEmpty() {
        // Uses the same default view as showLoadError; only the tip text and the button differ.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyTipsView.setText(getString(R.string.have_no_work));
        emptyButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    //显示 加载失败
    private void showLoadError() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        // The tip is cleared and the button is relabelled to offer a retry.
        emptyTipsView.setText("");
        emptyButton.setText("加载失败，再试试");
        emptyButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    //重置过滤项
    private void resetFilters() {
        // pageNum also returns to 1, and tagId becomes empty, which, like "0", keeps it out of the
        // request.
        sortRules = "";
        selectedAreaIds.clear();
        classId = 10139;
        classLevel = 1;
        sexRequire = "";
        pageNum = 1;
        selectedClearingForms.clear();
        tagId = "";
    }

    /*
     *@Description: 打点，banner是否显示
     */
    private void statisticsBannerShow(List<JumpEntity> bannerList) {
        if (bannerList != null) {
            List<QTStatisticsBean> sendList = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                QTStatisticsBean sb = new QTStatisticsBean();
                // Example: the second banner (i = 1) gets event id "P1201002".
                String index = String.format(Locale.US, "%03d", i + 1);
                sb.setEventId("P1201" + index);
                sb.setResourceId(bannerList.get(i).resourceId);
                sendList.add(sb);
            }
            StatisticsUtil.simpleListStatisticsAction(context, sendList);
        }
    }

    /**
     * @param entity :
     * @return void 返回类型
     * @Description: 打点，banner点击
     */
    private void statisticsResourceShow(WorkEntity entity, int position) {
        // Reads entity.getResourceLocation().resourceId, so the entity must carry a resource
        // location.
        String index = String.format(Locale.US, "%03d", position + 1);
        StatisticsUtil.simpleStatisticsResourceIdAction(context, "C1201" + index, entity.getResourceLocation().resourceId);
    }

    /**
     * @param :
     * @return void 返回类型
     * @Description: 打点，兼职列表是否显示
     */
    private void statisticsListShow(List<WorkEntity> workList) {
        // The parameter hides the workList field; the caller passes workListForStatistics, which
        // is cleared after the beans are built, so each page is numbered from 001 again.
        if (workList != null) {
            List<QTStatisticsBean> sendList = new ArrayList<>();
            for (int i = 0; i < workList.size(); i++) {
                QTStatisticsBean sb = new QTStatisticsBean();
                String index = String.format(Locale.US, "%03d", i + 1);
                sb.setEventId("P1202" + index);
                sb.setPartJobId(workList.get(i).getPartJobId());
                sendList.add(sb);
            }
            workListForStatistics.clear();
            StatisticsUtil.simpleListStatisticsAction(context, sendList);
        }
    }

    /**
     * @param entity :
     * @return void 返回类型
     * @Description: 打点，兼职点击事件
     */
    private void statisticsPartJobClick(WorkEntity entity) {
        // Example: the fifth ordinary row (index 4) gives "C1202005"; a row missing from workList,
        // such as one from the second request, gives index -1 and "C1202000".
        int position = workList.indexOf(entity);
        String index = String.format(Locale.US, "%03d", position + 1);
        StatisticsUtil.simpleStatisticsPartJobIdAction(context, "C1202" + index, entity.getPartJobId());
    }

    /**
     * @param :
     * @return void 返回类型
     * @Description: 初始化兼职配置
     */
    private void loadPartJobInit() {
        // Stores the returned header configuration through FileUtils and hides the loading layout
        // when the request completes.
        Map<String, String> map = new HashMap<>();
        ServiceFactory.create(JobApiService.class).getPartJobInitList(map)
                .compose(new DefaultTransformer<>(context)).compose(bindToLifecycle())
                .map(BaseResponse::getData).subscribe(new BaseObserver<WorkListHeaderEntity>(context) {
            @Override
            public void onNext(WorkListHeaderEntity headerEntity) {
                SPUtil.setCityChange(context, false);
                if (headerEntity != null) {
                    FileUtils.SaveLocalWorkClass(context, headerEntity);
                }
            }
            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 功能描述：按已选过滤项请求兼职列表
     */
    private void updateVisibleState(final boolean needSingerList) {
        // Builds the query from the current filter fields; false means the main page request, true
        // means the extra request issued after a page-1 response.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules))
            map.put("sortRules", sortRules);
        if (!TextUtils.isEmpty(areaIdsParam.toString()))
            map.put("areaIds", areaIdsParam.toString());

        // With the defaults from resetFilters, page 1 sends classId 10139, classLevel 1, pageNum
        // 1, pageSize 20 and the stored coordinates.
        if (classId != 0) map.put("classId", "" + classId);
        if (classLevel != 0) map.put("classLevel", String.valueOf(classLevel));
        if (!TextUtils.isEmpty(query))
            map.put("query", query);

        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        if (!StringUtils.isEmpty(sexRequire))
            map.put("sexRequire", sexRequire);
        if (!StringUtils.isEmpty(clearingFormsParam.toString()))
            map.put("clearingForms", clearingFormsParam.toString());

        if (!StringUtils.isEmpty(tagId) && !tagId.equals("0"))
            map.put("tagId", tagId);
        map.put("longitude", "" + SPUtil.getLongitude(context));
        map.put("latitude", "" + SPUtil.getLatitude(context));
        if (!TextUtils.isEmpty(workTimeParam))
            map.put("workTime", workTimeParam);
        // Replaces any selected tagId with the fixed 1262 for the extra request; the page and
        // other filters stay the same.
        if (needSingerList) {
            map.put("tagId", "1262");
        }
        ServiceFactory.create(JobApiService.class).getPartJobList(map).compose(new DefaultTransformer<>(context)).compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                        // For the extra request only the toast appears and the main list stays;
                        // isAdded avoids changing views of a detached fragment.
                        if (isAdded() && !needSingerList) {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> workListResponse) {

                        // Puts a title row and the returned rows at the front of jobList, so the
                        // list reads: this title, its rows, the page-1 title row, then the main
                        // rows.
                        if (needSingerList){
                            //处理置顶列表
                            if (jobList!=null ) {
                                if (workListResponse!=null && workListResponse.getData() != null && !ListUtils.isEmpty(workListResponse.getData().getResults())){
                                    List<WorkEntity> topList = workListResponse.getData().getResults();
                                    WorkEntity workEntity = new WorkEntity();
                                    workEntity.moduleTitle = "今日必做兼职";
                                    // The title row goes into the response's own list before that
                                    // list is copied into jobList.
                                    topList.add(0,workEntity);
                                    jobList.addAll(0,topList);
                                    adapter.setmList(jobList);
                                }
                            }
                            return;
                        }
                        if (workListResponse == null) {
                            ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                            if (isAdded()) {
                                showLoadError();
                            }
                            return;
                        }
                        if (!workListResponse.getSuccess()) {
                            ToastUtils.showCustomizeToast(context, "" + workListResponse.getMsg());
                            if (isAdded()) {
                                showLoadError();
                            }
                        } else {
                            WorkListEntity workListEntity = workListResponse.getData();
                            if (workListEntity == null) {
                                // No data object means nothing more can load, so load-more is
                                // disabled along with showing the empty view.
                                refreshLayout.setPullLoadEnable(false);
                                if (isAdded()) {
                                    showEmpty();
                                }
                            } else if (workListEntity.getResults() == null || workListEntity.getResults().size() == 0) {
                                refreshLayout.setPullLoadEnable(false);
                                // An empty page 1 shows the empty view; an empty later page keeps
                                // the list and only shows a toast.
                                if (pageNum == 1) {
                                    if (isAdded()) {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                                }
                            } else {
                                //getResults()是当前页数的工作集合
                                handleWorkList(workListEntity.getResults());
                                if (pageNum == 1) {
                                    loadedCount = 0;
                                    // jobList becomes a copy of the response list, with a "推荐兼职"
                                    // title row inserted at index 0.
                                    jobList = new ArrayList<>(workListEntity.getResults());
                                    WorkEntity workEntity = new WorkEntity();
                                    workEntity.moduleTitle = "推荐兼职";
                                    jobList.add(0, workEntity);
                                    // Issued after every non-empty page 1, so each reload rebuilds
                                    // the top block in the new jobList.
                                    updateVisibleState(true);
                                } else {
                                    jobList.addAll(workListEntity.getResults());
                                }
                                // Example: total 50, page 1 with 20 rows of which 2 are entries:
                                // 50 > 20 + 0 - 2 = 18, so load-more stays on; page 2 with 20 rows
                                // and 1 more entry: 50 > 20 + 20 - 3 = 37, still on.
                                if (workListEntity.getTotalCount() > (workListEntity.getResults().size() + loadedCount) - topWorkCount) {
                                    refreshLayout.setPullLoadEnable(true);
                                } else {
                                    refreshLayout.setPullLoadEnable(false);
                                }
                                loadedCount = loadedCount + workListEntity.getResults().size();
                                if (ListUtils.isEmpty(jobList)) {
                                    showEmpty();
                                } else {
                                    showContent();

                                    // The adapter is created on the first non-empty response;
                                    // later responses swap its list, and page 1 also resets its
                                    // position ids.
                                    TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1030, 1001);
                                    if (adapter == null) {
                                        adapter = new JobListAdapter2(context, jobList, trackPositionIdEntity);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.setmList(jobList);
                                        if (pageNum == 1) {
                                            adapter.setPositionIdEntity(trackPositionIdEntity);
                                        }
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onComplete() {
                        // The swipe spinner is cleared 100 ms later, while the load-more footer
                        // stops at once.
                        hideLoading();
                        refreshLayout.postDelayed(() -> {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        if (refreshLayout.isLoading()) {
                            refreshLayout.setLoading(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than with the view, to pair with the once-per-instance
        // registration.
        unregisterUpdateReceiver();
    }


    private void registerUpdateReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reloads page 1 with the current filters; unlike needRefresh, the filters are
                    // not reset.
                    pageNum = 1;
                    isRefreshLoad = false;
                    loadData();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_HOME_FRAGMENT_DATA");
            getContext().registerReceiver(updateReceiver, intentFilter);
        }
    }

    private void unregisterUpdateReceiver() {
        if (updateReceiver != null) {
            // When the fragment is already detached, unregistering is skipped but the reference is
            // still dropped.
            if (getContext() != null) {
                getContext().unregisterReceiver(updateReceiver);
            }
            updateReceiver = null;
        }
    }

    private void clearShowFlags() {
        // This runs on the calling thread, the one the visibility check runs on. The next
        // visibility check then reports exposures again.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        ViewAndDataEntity entity = entry.getValue();
                        if (entity != null) entity.isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline())
                .subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags here means rows on screen after resuming are reported as new
        // exposures.
        clearShowFlags();
    }

}
