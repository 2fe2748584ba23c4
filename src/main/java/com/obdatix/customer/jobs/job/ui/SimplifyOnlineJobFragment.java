/*
 * Shows a paged, pull-to-refresh list of part-time jobs fetched from the job service, with
 * server-supplied insert entries spliced in at given indexes and exposure events sent for rows
 * that scroll into view. Loading starts when the root view is first built. loadData checks the
 * network, requests the insert entries, then calls loadPage, which by default calls requestJobs
 * with no header jobs. Subclasses add request parameters through setParams and a tracking module
 * through getTrackerModule, and may override loadPage. updateVisibleState splices the inserts into
 * jobList only once both the page (dataLoaded) and the inserts are present, so it runs from
 * whichever response arrives second. pageNum is shared state: load-more increments it, refresh
 * resets it to 1, and page 1 clears the cached inserts and classified lists.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.component.pullrefresh.LoadMoreSmoothSwipeRefreshLayout;
import com.obdatix.common.component.pullrefresh.SmoothListView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qtracker.entity.EventEntity;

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

import org.jetbrains.annotations.NotNull;

/**
 * Holds all list state for one fragment instance; the root view and adapter are kept across view
 * recreation rather than rebuilt.
 */
public abstract class SimplifyOnlineJobFragment extends BaseFragment {
    private static final String TAG = OnlineJobListFragment.class.getSimpleName();
    private SmoothListView listView;
    private View defaultView;
    private LinearLayout loadingLayout;
    private LoadMoreSmoothSwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyTips;
    private Button emptyButton;
    private Context context;
    private JobListAdapter adapter;
    /**
     * Rows handed to the adapter: optional header jobs, then each page's results in order, with
     * insert entries added at their indexes; page 1 replaces it with the response's own result
     * list, so later pages append to that list.
     */
    private List<WorkEntity> jobList = new ArrayList<>();
    /**
     * Jobs passed to requestJobs on page 1 and placed ahead of the results; their count also
     * enters the load-more check.
     */
    private List<WorkEntity> headerJobs;
    /**
     * Running count of result rows received since the last page 1, excluding header jobs and
     * insert entries.
     */
    private int loadedCount;
    private View rootView;
    private String extraTag;
    private int classLevel;
    /**
     * Compared case-insensitively with "singer" to choose the applySourceType passed to the job
     * detail route.
     */
    private String labelType = "";
    private int classId;
    private String sortRules = "";
    protected JobApiService jobService;
    private String searchKeyword = "";
    /**
     * Filled by classifyJobs: objectType 2 rows go to adJobs and displayAdJobs, all others to
     * normalJobs and displayJobs; page 1 empties them first.
     */
    private List<WorkEntity> adJobs;
    private List<WorkEntity> normalJobs;
    private List<WorkEntity> displayJobs;
    private List<WorkEntity> displayAdJobs;
    /**
     * Number of objectType 2 rows since the last page 1, subtracted in the load-more check.
     */
    private int adCount;
    /**
     * Next page to request, starting at 1; read by buildParams, classifyJobs, loadInsertJobs and
     * the response handler.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private boolean hasRequested = false;
    /**
     * Id of the insert data set; 0 or less disables fetching inserts, and subclasses set it in
     * onCreate after calling super.
     */
    protected int insertDataId = 0;
    /**
     * Target indexes of insert entries not yet spliced; an index is removed once the list is long
     * enough to take it.
     */
    private ArrayList<Integer> insertPositions;
    /**
     * Insert entries keyed by target index; they are kept after splicing, so a later page does not
     * fetch them again.
     */
    private SparseArray<WorkEntity> insertJobs;
    /**
     * Set once a page's results are merged; until then updateVisibleState does nothing.
     */
    private boolean dataLoaded = false;
    private boolean adFlag;

    public static OnlineJobListFragment newInstance() {
        return new OnlineJobListFragment();
    }

    /**
     * The lists are created here so the refresh listener and loadInsertJobs can clear them before
     * any data has arrived.
     */
    public SimplifyOnlineJobFragment() {
        insertPositions = new ArrayList<>();
        insertJobs = new SparseArray<>();
        headerJobs = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filters are reset before the service is created; jobService must exist before
        // onCreateView, which starts the first load.
        initDefaults();
        context = getActivity();
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setupView and the first load run only once per fragment
        // instance; a cached view still attached to an old parent is detached first, because a
        // view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_res_online_job, container, false);
            setupView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setupView() {
        bindViews();
        // Posting defers the spinner until the layout has been attached.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        loadData();
    }

    public static boolean sEnabled = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfVisible();
        } else {
            clearVisibility();
        }
    }

    private void refreshIfVisible() {
        if (adapter != null) {
            // Skipped while a pull refresh is running, since the rows are about to be replaced.
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                adapter.notifyDataSetChanged();
                visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment marked visible to the user refreshes and reports exposure here.
        if (getUserVisibleHint()) {
            refreshIfVisible();

        }
    }

    private void bindViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        listView = rootView.findViewById(R.id.listView);
        listView.setDivider(null);
        loadingLayout = rootView.findViewById(R.id.data_loading);
        defaultView = rootView.findViewById(R.id.default_view);
        emptyTips = rootView.findViewById(R.id.empty_tips);
        emptyButton = rootView.findViewById(R.id.empty_btn);
        emptyButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * Switches to the full-screen loading layout and retries with the current pageNum.
     */
    final void onRefreshClick(View v) {
        showLoading();
        loadData();
    }

    private void loadData() {

        // Without a network nothing is requested; the error view with its retry button is shown.
        if (!NetworkUtil.isNetWork(context)) {
            hideLoading();
            showError();
        } else {
            // Inserts are requested before the page so that either response can trigger the
            // splice; the listeners are set again on every load.
            loadInsertJobs();
            loadPage(pageNum);
            bindListeners();
        }
    }

    private static final int MSG_CHECK_VISIBLE = 1000;

    /**
     * The handler uses the looper of the thread that constructs the fragment and, on
     * MSG_CHECK_VISIBLE, checks each tracked row against the list bounds.
     */
    private Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_VISIBLE &&
                    viewDataMap != null && viewDataMap.size() > 0) {
                Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ViewAndDataEntity> entry = iterator.next();
                    if(entry.getKey() != null && entry.getValue() != null) {
                        ViewAndDataEntity mViewAndDataEntity = entry.getValue();
                        //判断当前view是否显示在界面
                        boolean isInView = ViewLayoutUtil.isInView(mViewAndDataEntity.view, listView);
                        // An exposure event fires only on the change from not shown to shown;
                        // isShow then records the current state, so a row that scrolls out and
                        // back in is reported again.
                        if(isInView && !mViewAndDataEntity.isShow) {
                            //进入显示埋点
                            EventStatistics.statisticNewEventActionP(mViewAndDataEntity.mPositionIdEntity,
                                    mViewAndDataEntity.mPositionThi, mViewAndDataEntity.jumpEntity);
                        }
                        mViewAndDataEntity.isShow = isInView;
                    }
                }
            }
        }
    };

    private void bindListeners() {

        // Load-more advances pageNum and goes through loadData; if that page fails, the retry
        // button requests the same page number.
        swipeRefreshLayout.setOnLoadListener(() -> {
            pageNum++;
            hasRequested = false;
            loadData();
        });

        // Pull refresh starts over from page 1 and drops the cached inserts so they are fetched
        // again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            hasRequested = false;
            dataLoaded = false;
            insertPositions.clear();
            insertJobs.clear();
            loadData();
        });

        // The list's own pull and load-more handling is turned off; the surrounding swipe layout
        // drives both.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewEventTracker.onItemClick(this, parent, view, position, id);
                if (adapter != null) {
                    //跟 实际position 做转换
                    position = adapter.getRealPosition(position, context);
                }
                int headerViewsCount = listView.getHeaderViewsCount();
                WorkEntity jobEntity = (WorkEntity) parent.getAdapter().getItem(position);
                // Rows with a module title are ignored on click.
                if (jobEntity != null &&  TextUtils.isEmpty(jobEntity.moduleTitle)){
                    EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                            .setThreePositionId(2010L,getTrackerModule(),position+ 1001 - headerViewsCount)
                            .setBusinessType(1)
                            .setEventType(2)
                            .setBusinessId(jobEntity.getPartJobId());
                    // objectType 2 rows open their own jump target and are tracked as business
                    // type 0 with its content id; every other row opens job detail by partJobId.
                    if (jobEntity.getObjectType() == 2){
                        JumpEntity jumpEntity = jobEntity.getResourceLocation();
                        if (jumpEntity == null){
                            // Without a jump target nothing opens and no click event is sent.
                            ToastUtils.showCustomizeToast(context,"参数错误");
                            return;
                        }
                        JumpUtil.jump(context,jumpEntity);
                        eventBuider.setBusinessType(0);
                        eventBuider.setContentId(jumpEntity.contentId);
                    }else {
                        RouteBuilder routeBuilder = RouteBuilder.newInstance("/jobs/workdetail")
                                .withLong("partJobId", jobEntity.getPartJobId());
                        if (!StringUtils2.isEmpty(labelType) && labelType.equalsIgnoreCase("singer")) {
                            routeBuilder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                        }else {
                            routeBuilder.withString("applySourceType", "");
                        }
                        routeBuilder.navigation(context);
                    }
                    //spm统计
                    EventStatistics.addEvent(eventBuider.builder(true));
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each scroll state change while visible runs the exposure check again.
                if (getUserVisibleHint()) {
                    visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Splits one response into objectType 2 rows and other rows, adding to earlier pages until
     * page 1 clears the lists; adCount is then the total since the last page 1, so pages with 1
     * and 2 such rows give 3.
     */
    private void classifyJobs(List<WorkEntity> jobList) {

        if (pageNum == 1) {
            if (adJobs != null) {
                adJobs.clear();
            }

            if (displayAdJobs != null) {
                displayAdJobs.clear();
            }

            if (normalJobs != null) {
                normalJobs.clear();
            }

            if (displayJobs != null) {
                displayJobs.clear();
            }
        }

        for (WorkEntity entity : jobList) {
            if (entity.getObjectType() == 2) {
                if (adJobs == null) {
                    adJobs = new ArrayList<>();
                }

                if (displayAdJobs == null) {
                    displayAdJobs = new ArrayList<>();
                }

                adJobs.add(entity);
                displayAdJobs.add(entity);
            } else {
                if (normalJobs == null) {
                    normalJobs = new ArrayList<>();
                }

                if (displayJobs == null) {
                    displayJobs = new ArrayList<>();
                }

                normalJobs.add(entity);
                displayJobs.add(entity);
            }
        }

        if (!ListUtils.isEmpty(adJobs)) {
            adCount = adJobs.size();
        } else {
            adCount = 0;
        }

        resetList(displayJobs);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Hides both the list and the empty view and stops the pull spinner, leaving only the loading
     * layout.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }


    private void showList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * The empty and error states share defaultView and one button, which calls onRefreshClick;
     * only the texts differ.
     */
    private void showEmpty() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyTips.setText(getString(R.string.have_no_work));
        emptyButton.setText("点击刷新");
        emptyButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyTips.setText("");
        emptyButton.setText("加载失败，再试试");
        emptyButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * With these values buildParams sends classLevel 1 and leaves sortRules out.
     */
    private void initDefaults() {
        sortRules = "";
        classId = 10139;
        classLevel = 1;
        searchKeyword = "";
        pageNum = 1;
    }

    private void resetList(List<WorkEntity> jobList) {
        if (jobList != null) {
            displayJobs.clear();
        }
    }

    /**
     * Concurrent map, iterated by clearVisibility() and by the handler on the main thread. Its
     * iterators do not throw ConcurrentModificationException.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    private void handleJob(WorkEntity jobEntity) {

    }

    /**
     * Fetched only when insertDataId is positive and nothing is cached; page 1 clears the cache. Each JumpEntity is wrapped
     * as an objectType 2 entry and keyed by its location. A repeated location keeps only the last
     * entity but is listed twice in insertPositions.
     */
    private void loadInsertJobs() {
        if (pageNum == 1) {
            dataLoaded = false;
            insertPositions.clear();
            insertJobs.clear();
        }
        if (insertDataId > 0 && insertJobs.size() == 0) {
            jobService.getInsertData(insertDataId)
                    .compose(new DefaultTransformer<>(context))
                    .compose(bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<JumpEntity>>>(context) {
                        @Override
                        public void onNext(@NotNull BaseResponse<List<JumpEntity>> response) {
                            if (response != null && response.getSuccess()) {
                                List<JumpEntity> insertList = response.getData();
                                if (ListUtils.isNotEmpty(insertList)) {
                                    for (JumpEntity j : insertList) {
                                        WorkEntity entity = new WorkEntity();
                                        entity.setObjectType(2);
                                        entity.setResourceLocation(j);
                                        // location is cast to int to serve as a list index.
                                        insertJobs.put((int) j.location, entity);
                                        insertPositions.add((int) j.location);
                                    }
                                    // If the page has already loaded, this splices at once and
                                    // pushes the list to the adapter; otherwise the page handler
                                    // splices later.
                                    updateVisibleState(true);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Walks insertPositions in stored order and inserts each entry while its index is below the
     * current list size, stopping at the first index that does not fit; later positions wait for
     * the next page even if smaller. Each insert shifts later rows by one. Example: 20 rows and
     * positions 3, 10, 25 insert at 3 (21 rows) and 10 (22 rows), and keep 25.
     */
    private void updateVisibleState(boolean refreshList) {
        try {
            if (dataLoaded && insertDataId > 0 && ListUtils.isNotEmpty(insertPositions)) {
                Iterator<Integer> iterator = insertPositions.iterator();
                while (iterator.hasNext()) {
                    Integer pos = iterator.next();
                    if (pos < jobList.size()) {
                        WorkEntity entity = insertJobs.get(pos);
                        if (entity != null) {
                            jobList.add(pos, entity);
                        }
                        // Removed even when no entity is stored, so the index is not tried again.
                        iterator.remove();
                    } else {
                        break;
                    }
                }

                // The page handler passes false because it sets the adapter's list itself right
                // after.
                if (refreshList) {
                    if (adapter != null) {
                        adapter.setmList(jobList);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Ignores pageNumber; buildParams reads pageNum, and no header jobs are sent.
     */
    protected void loadPage(int pageNumber) {
        requestJobs((List<WorkEntity>) null);
    }

    /**
     * Header job ids are sent as one comma-separated existsJobIds value: ids 5 and 9 build "5,9,"
     * and the trailing comma is removed.
     */
    protected void requestJobs(@Nullable List<WorkEntity> headJobList) {

        Map<String, String> requestParams = buildParams();
        StringBuilder stringBuilder;
        if (headJobList != null){
            stringBuilder = new StringBuilder();
            for (WorkEntity headJob : headJobList){
                stringBuilder.append(headJob.getPartJobId() + ",");
            }
            // An empty header list leaves the builder empty, so existsJobIds is not sent.
            if (stringBuilder.length() > 0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                requestParams.put("existsJobIds", stringBuilder.toString());
            }
        }
        requestParams.put("lableNewFlag", String.valueOf(true));

        // setParams runs last, so subclass values replace keys of the same name.
        setParams(requestParams);

        jobService.getPartJobList(requestParams)
                .compose(new DefaultTransformer<>(context))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(context) {
                    @Override
                    public void onNext(@NotNull BaseResponse<WorkListEntity> response) {
                        if (response == null) {
                            ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                            if (isAdded()) {
                                showError();
                            }
                        } else if (!response.getSuccess()) {
                            ToastUtils.showCustomizeToast(context, "" + response.getMsg());
                            if (isAdded()) {
                                showError();
                            }
                        } else {
                            WorkListEntity workListEntity = response.getData();
                            // A success with no data body turns off load-more and shows the empty
                            // view.
                            if (workListEntity == null) {
                                swipeRefreshLayout.setPullLoadEnable(false);
                                if (isAdded()) {
                                    showEmpty();
                                }
                            } else if (workListEntity.getResults() != null && workListEntity.getResults().size() != 0) {
                                classifyJobs(workListEntity.getResults());
                                if (pageNum == 1) {
                                    loadedCount = 0;
                                    // Page 1 replaces jobList with the response's list and puts
                                    // the header jobs in front of it.
                                    jobList = workListEntity.getResults();
                                    if (!ListUtils.isEmpty(headJobList)) {
                                        headerJobs.clear();
                                        headerJobs.addAll(headJobList);
                                        jobList.addAll(0, headerJobs);
                                    }
                                } else {
                                    jobList.addAll(workListEntity.getResults());
                                }

                                // Marks the results as merged so insert entries can be spliced now
                                // or when they arrive.
                                dataLoaded = true;

                                updateVisibleState(false);

                                // More pages are assumed while totalCount exceeds results plus
                                // header jobs plus earlier results minus ad rows. Example: total
                                // 50, page 1 with 20 results (1 ad) and 3 header jobs gives
                                // 20+3+0-1 = 22, so load-more stays on.
                                if (workListEntity.getTotalCount() > (workListEntity.getResults().size() + headerJobs.size() + loadedCount - adCount)) {
                                    swipeRefreshLayout.setPullLoadEnable(true);
                                } else {
                                    swipeRefreshLayout.setPullLoadEnable(false);
                                }
                                // Added after the check, so at check time loadedCount holds only
                                // earlier pages.
                                loadedCount = loadedCount + workListEntity.getResults().size();

                                if (ListUtils.isEmpty(jobList)) {
                                    showEmpty();
                                } else {
                                    showList();
                                    TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(2010L,getTrackerModule());
                                    // The adapter is created once and then reused; on page 1 its
                                    // tracking position is reset and addAdDataSet is called.
                                    if (adapter == null) {
                                        adapter = new JobListAdapter(context, jobList, positionIdEntity);
                                        listView.setAdapter(adapter);
                                        if (pageNum == 1){
                                            adapter.addAdDataSet();
                                        }
                                    } else {
                                        adapter.setmList(jobList);
                                        if (pageNum == 1){
                                            adapter.setPositionIdEntity(positionIdEntity);
                                            adapter.addAdDataSet();
                                        }
                                    }
                                }
                            } else {
                                // A page with no results ends paging; page 1 shows the empty view,
                                // later pages only show a toast.
                                swipeRefreshLayout.setPullLoadEnable(false);
                                if (pageNum == 1) {
                                    if (isAdded()) {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                        onRequestComplete();
                    }
                });
    }

    /**
     * Always shows a toast, but changes the views only while the fragment is added to its
     * activity.
     */
    protected void onLoadFailed() {
        ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
        if (isAdded()) {
            showError();
        }
    }

    /**
     * The refresh spinner stops 100 ms later, while the load-more state is cleared at once.
     */
    protected void onRequestComplete() {
        hideLoading();
        swipeRefreshLayout.postDelayed(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 100);
        if (swipeRefreshLayout.isLoading()) {
            swipeRefreshLayout.setLoading(false);
        }
    }

    @NotNull
    protected Map<String, String> buildParams() {
        Map<String, String> requestParams = new HashMap<>();
        //如果值为空，则不传sortRules这个参数
        if (!TextUtils.isEmpty(sortRules)) {
            requestParams.put("sortRules", sortRules);
        }
        if (classLevel != 0) {
            requestParams.put("classLevel", String.valueOf(classLevel));
        }
        requestParams.put("pageNum", "" + pageNum);
        requestParams.put("pageSize", "" + pageSize);
        requestParams.put("longitude", "" + SPUtil.getLongitude(context));
        requestParams.put("latitude", "" + SPUtil.getLatitude(context));
        requestParams.put("entryJobCountSort", "0");

        return requestParams;
    }

    /**
     * Called by requestJobs after all other keys are set, so entries put here override them.
     */
    public abstract void setParams(Map<String, String> params);

    /**
     * Module id used in click-tracking position ids and in the adapter's tracking position.
     */
    public abstract long getTrackerModule();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets every isShow flag on the calling thread on pause and hide, so exposure is reported
     * again on return.
     */
    private void clearVisibility() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ViewAndDataEntity> entry = iterator.next();
                        ViewAndDataEntity mViewAndDataEntity = entry.getValue();
                        mViewAndDataEntity.isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released whenever the view is torn down, even though rootView itself is
        // kept.
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * Shows the full-screen loading layout, then reloads from page 1.
     */
    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        // Cached inserts are not cleared here; loadInsertJobs clears them because pageNum is 1.
        pageNum = 1;
        hasRequested = false;
        showLoading();
        loadData();
    }

}
