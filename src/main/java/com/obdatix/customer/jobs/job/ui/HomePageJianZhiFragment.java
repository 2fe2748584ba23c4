/*
 * Shows a list of part-time jobs, either in search mode with a recommendation layer of hot words
 * and search history, or as a category list. onCreate builds a PartJobListPresenter from the
 * fragment and its arguments. Every later request goes through the inherited presenter field, and
 * results come back through the SearchContract.SearchView overrides below. The root view is
 * inflated once and reused, so the view fields bound in initView stay valid across view
 * recreation. Small listener classes forward clicks to the package-private on...Click methods, and
 * search text goes to the host activity when it implements SearchHintContract.SearchHintView.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KVBeanAdapter;
import com.obdatix.customer.jobs.job.adapter.SearchHistoryAdapter;
import com.obdatix.customer.jobs.job.adapter.WorkListAdapter2;
import com.obdatix.customer.jobs.job.contract.SearchContract;
import com.obdatix.customer.jobs.job.contract.SearchHintContract;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.customer.jobs.job.entity.SearchHotWordBean;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.presenter.PartJobListPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qtracker.entity.EventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageJianZhiFragment extends AbsFragment<SearchContract.SearchPresenter> implements SearchHistoryAdapter.OnHistoryDeleteListener, SearchContract.SearchView {

    /**
     * Holds the last visibility passed to updateVisibleState, and is pushed to the adapter's
     * setUploadNewTracker on every addData and visibility change.
     */
    private boolean uploadNewTracker = false;
    /**
     * Read only in onWorkItemClick, where it helps choose the applySourceType route extra.
     */
    private String sourceType = "";
    private static final String TAG= HomePageJianZhiFragment.class.getSimpleName();
    private WorkListAdapter2 jobListAdapter;
    /**
     * Argument keys written by the newInstance factories; the resulting Bundle is handed to the
     * presenter in onCreate through getArguments().
     */
    public static final String IS_FROM_SEARCH = "isFromSearch";
    public static final String SEARCH_KEY = "searchKey";
    public static final String VIEW_TYPE = "viewType";
    public static final String POSITION_ID_FIR = "positionIdFir";
    public static final String POSITION_ID_SEC = "positionIdSec";
    /**
     * Keys used only by the category factory, which writes no IS_FROM_SEARCH entry, so a Bundle
     * getBoolean read of that key would give false.
     */
    private static final String POSITION_CLASSIFICATION_ID = "classificationId";
    private static final String POSITION_CLASSIFICATION_LEVEL = "classLevel";

    /**
     * Inflated on the first onCreateView and kept for the fragment's lifetime, so every view field
     * bound in initView keeps pointing at the same hierarchy.
     */
    private View rootView;

    private ListView mainList;
    private ListView extraListView;

    private TextView addButton;

    private View defaultView;

    private View selectionView;
    private ImageView nullDataImage;
    private TextView nullDataText;
    private int positionIndex;

    private Context context;
    private List<WorkAreaClassEntity> workAreaClasses;
    private View searchHistoryFootView;

    /**
     * The fragment only hands out this same instance through getClearingForm, so any change made
     * through the getter is seen by every later caller.
     */
    private List<String> clearingForms = new ArrayList<>();

    /**
     * Handed out by getAreaId as the same live map, following the same sharing rule as
     * clearingForms.
     */
    private HashMap<Integer, String> areaIdMap = new HashMap<>();//地区ids

    private LoadMoreSwipeRefreshLayout swipeRefreshLayout;

    private String pendingText = "";

    // 搜索界面
    private LinearLayout searchRecommendLayer,searchRecommendJobItemLayout,searchRecommendJobLayout;
    private LinearLayout searchHistoryItemLayout;//搜索历史区域
    private ListView searchHistoryList;
    private SearchHistoryAdapter searchHistoryAdapter;
    private LinearLayout dataLoadingLayout;
    private ImageView animationImage;
    private AnimationDrawable loadingAnimation;
    private boolean initialized = false;
    private List<KVBean> kvList;
    private KVBeanAdapter headerAdapter;
    /**
     * Header data is loaded lazily in onResume from the local file cache and replaced whenever
     * onGetInitSortList delivers a fresh one.
     */
    private WorkListHeaderEntity workListHeader;

    private LinearLayout bottomLayout, topLayout;

    /**
     * Builds the fragment in search mode, storing the search flag, initial key, view type and two
     * position ids in the arguments Bundle.
     */
    public static HomePageJianZhiFragment newInstance(boolean isFromSearch, String searchKey, int viewType, long positionIdFir, long positionIdSec) {

        Bundle args = new Bundle();
        args.putBoolean(IS_FROM_SEARCH, isFromSearch);
        args.putString(SEARCH_KEY, searchKey);
        args.putInt(VIEW_TYPE, viewType);
        args.putLong(POSITION_ID_FIR, positionIdFir);
        args.putLong(POSITION_ID_SEC, positionIdSec);
        HomePageJianZhiFragment fragment = new HomePageJianZhiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a job category, storing the class id and level in place of the
     * search flag and key.
     */
    public static HomePageJianZhiFragment newInstance(int classId,int classLevel, int viewType, long positionIdFir, long positionIdSec) {

        Bundle args = new Bundle();
        args.putInt(POSITION_CLASSIFICATION_ID, classId);
        args.putInt(POSITION_CLASSIFICATION_LEVEL, classLevel);
        args.putInt(VIEW_TYPE, viewType);
        args.putLong(POSITION_ID_FIR, positionIdFir);
        args.putLong(POSITION_ID_SEC, positionIdSec);
        HomePageJianZhiFragment fragment = new HomePageJianZhiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the hosting activity as the context, and the history and hot-word click handlers
        // test this object against SearchHintContract.SearchHintView before casting it.
        context = getActivity();
        // The new presenter is not kept in a local here; every later call goes through the
        // inherited presenter field.
        new PartJobListPresenter(this, getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and presenter.task() both happen only when no root view exists yet, so going
        // back to a fragment whose view is kept does not restart the first load.
        if (rootView == null) {
            rootView = inflater.inflate(com.obdatix.customer.jobs.R.layout.fragment_home_jianzhi, container, false);
            presenter.task();
        }
        // A View can have only one parent, so the reused root is detached from its old container;
        // otherwise adding it to the new container would throw IllegalStateException.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }

        return rootView;
    }


    @Override
    public void setRefreshing(final boolean isRefreshing) {
        // The change is posted to the swipe layout's message queue, so it runs on the UI thread
        // after any pending work instead of inside the caller's frame.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(isRefreshing));
    }


    /**
     * In a pager, becoming visible redraws the job list so rows reflect any state changed while
     * hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            Log.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
            notifyAdapterChanged();
        }
    }

    /**
     * Redraws only when both the adapter and the swipe layout exist and no pull refresh is
     * running. Calls before initView or during a refresh therefore leave the list alone.
     */
    private void notifyAdapterChanged(){
        if(jobListAdapter!=null&&swipeRefreshLayout!=null&&!swipeRefreshLayout.isRefreshing())
            jobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint())
        {
            Log.d(TAG, "onResume=" + "true");
            notifyAdapterChanged();
        }

        // The header is read from the local cache only while none is held. A new sort list is
        // requested when there is no cache, the city changed, areas are null, or exactly two areas
        // are cached. For example, a cached header with 2 areas still triggers getInitSortList,
        // whose result arrives through onGetInitSortList.
        if ((workListHeader == null)) {
            workListHeader = FileUtils.GetLocalWorkClass(context);
            if (workListHeader == null ||
                    SPUtil.getCityChanged(context) ||
                    workListHeader.getAreas() == null || workListHeader.getAreas().size() == 2) {
                presenter.getInitSortList();
            }
        }
    }

    /**
     * Binds views from rootView and wires listeners. The search-only views are looked up only when
     * isFromSearch is true, so in category mode searchRecommendLayer, searchHistoryList and the
     * hot-word layouts stay null, which is why later methods null-check them.
     */
    @Override
    public void initView(boolean isFromSearch, String searchKey, final long pFirst, final long pSecond,final String tagId) {
        mainList = (ListView) rootView.findViewById(R.id.main_list);
        selectionView = rootView.findViewById(R.id.selection);

        if (isFromSearch) {
            searchRecommendLayer = (LinearLayout) rootView.findViewById(R.id.search_recommend_layer);
            searchRecommendJobItemLayout = (LinearLayout) rootView.findViewById(R.id.search_recommend_job_item);
            searchRecommendJobLayout = (LinearLayout) rootView.findViewById(R.id.search_recommend_job_ll);
            searchHistoryItemLayout = (LinearLayout) rootView.findViewById(R.id.search_history_item);
            //历史搜索列表
            searchHistoryList = (ListView) rootView.findViewById(R.id.search_history_list);
            searchHistoryList.setOnItemClickListener(new HomePageJianZhiItemClickListener(this));
            //搜索历史列表的footer
            searchHistoryFootView = LayoutInflater.from(context).inflate(com.obdatix.customer.jobs.R.layout.searchlist_footview, null);
            searchHistoryFootView.setOnClickListener(new HomePageJianZhiOptionClickListener(this));
            // An empty key shows the recommendation layer and hides the filter selection. A
            // non-empty key does the opposite, changing visibility only when it is not already in
            // the target state.
            if (StringUtils.isEmpty(searchKey)) {
                searchRecommendLayer.setVisibility(View.VISIBLE);
                selectionView.setVisibility(View.GONE);
            }
            else {
                if (searchRecommendLayer != null && searchRecommendLayer.getVisibility() == View.VISIBLE)
                    searchRecommendLayer.setVisibility(View.GONE);
                if (selectionView.getVisibility() == View.GONE)
                    selectionView.setVisibility(View.VISIBLE);
            }
        }


        defaultView  = rootView.findViewById(R.id.default_view);
        nullDataImage = (ImageView) rootView.findViewById(com.obdatix.customer.jobs.R.id.null_data_img);
        nullDataText = (TextView) rootView.findViewById(com.obdatix.customer.jobs.R.id.nulldata);
        addButton = (TextView) rootView.findViewById(com.obdatix.customer.jobs.R.id.add_button);
        addButton.setOnClickListener(new HomePageJianZhiSecondaryClickListener(this));

        // 动画
        dataLoadingLayout = (LinearLayout) rootView.findViewById(R.id.data_loading);
        animationImage = (ImageView) rootView.findViewById(R.id.animation_iv);
        // Requires the background of animation_iv to be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable)  animationImage.getBackground();

        // pFirst, pSecond and tagId are captured here for tracking and routing of item clicks.
        mainList.setOnItemClickListener(new HomePageJianZhiFilterItemClickListener(this, pFirst, pSecond,tagId));

        swipeRefreshLayout = (LoadMoreSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Both gestures only ask the presenter for data; their spinners are cleared later in
        // onLoadComplete.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.setListReload());
        swipeRefreshLayout.setOnLoadListener(() -> presenter.setListLoadMore());


    }



    /**
     * Acts only when the host activity implements SearchHintView. It records a statistics event,
     * copies the clicked history name into the search box, then runs the search at once. The item
     * is read from the ListView's own adapter at the clicked position.
     */
    void onSearchHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (context instanceof SearchHintContract.SearchHintView) {
            StatisticsUtil.simpleStatisticsAction(context,"C0420005");
            SearchHistoryItemBean searchHistoryItemBean = (SearchHistoryItemBean) parent.getAdapter().getItem(position);
            ((SearchHintContract.SearchHintView) context).setSearchText(searchHistoryItemBean.getHistoryName());
            ((SearchHintContract.SearchHintView) context).searchNow(searchHistoryItemBean.getHistoryName());
        }
    }

    void onClearHistoryClick(View v) {
        presenter.clearHistory();
    }

    void onRetryClick(View v) {
        reloadData();
    }

    /**
     * Maps the list position to a data position through the adapter's getRealPosition, and ignores
     * clicks past the adapter count or at or beyond getOriginCount. Entries with object type 2
     * jump through their resource location; all others open the job detail route. The tracking
     * event is sent only after one of these succeeds.
     */
    void onWorkItemClick(final long pFirst, final long pSecond,String tagId,AdapterView<?> parent, View view, int position, long id) {
        Log.e("CurrThread-onclick", "---Name:----------" + Thread.currentThread().getName());
        if (jobListAdapter != null)
            position = jobListAdapter.getRealPosition(position, context);
        if (position >= parent.getAdapter().getCount())
            return;
        //广告位不能点击
        if (position >= jobListAdapter.getOriginCount())
            return;
        WorkEntity workEntity = (WorkEntity) parent.getAdapter().getItem(position);
        if (workEntity == null)
            return;

        //构造埋点entity
        EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                .setThreePositionId(pFirst, pSecond, position + 1001)
                .setBusinessType(1)
                .setEventType(2)
                .setBusinessId(workEntity.getPartJobId());
        if (workEntity.getObjectType() == 2) {
            JumpEntity jump = workEntity.getResourceLocation();
            // A type-2 entry with no resource location shows an error toast and returns before any
            // tracking event is sent.
            if (jump == null) {
                ToastUtils.showCustomizeToast(context, "参数错误");
                return;
            }
            //跳转
            JumpUtil.jump(context, jump);
            eventBuider.setBusinessType(0);
            eventBuider.setContentId(jump.contentId);
        } else {
            // Records the list click through the presenter before building the detail route, which
            // carries partJobId as a long.
            presenter.statisticsListClick(workEntity);
            RouteBuilder builder = RouteBuilder.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workEntity.getPartJobId());
            // The label apply source is sent only when sourceType equals "singer" (any case) and
            // tagId is not "0". In every other case an empty string is sent.
            if (!StringUtils.isEmpty(sourceType) && sourceType.equalsIgnoreCase("singer") && !tagId.equalsIgnoreCase("0"))
                builder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
            else
                builder.withString("applySourceType", "");
            builder.navigation(context);
        }
        // Reached only after a jump or a navigation, so each early return above sends no event.
        EventStatistics.addEvent(eventBuider.builder(true));

    }

    /**
     * An empty string only brings back the recommendation layer in search mode. Otherwise the
     * layer is hidden, the query is set and the page is reset to 1, both before initData. The term
     * is saved to history and the refresh spinner is shown first.
     */
    public void showSearchResult(final String str) {
        if (StringUtils.isEmpty(str)) {
            if (searchRecommendLayer != null && searchRecommendLayer.getVisibility() == View.GONE)
                searchRecommendLayer.setVisibility(View.VISIBLE);
        } else {
            if (searchRecommendLayer != null && searchRecommendLayer.getVisibility() == View.VISIBLE)
                searchRecommendLayer.setVisibility(View.GONE);
            presenter.setQuery(str);
            presenter.setPageNo(1);
            presenter.saveHistory(str);

            if(swipeRefreshLayout!=null)
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));

            presenter.initData();
        }
    }

    /**
     * The first batch creates the adapter and attaches it to the list. Later batches replace the
     * adapter's source data and notify it. After setAdapterNull, the next call builds and attaches
     * a new adapter. The tracker flag is re-applied on every call.
     */
    @Override
    public void addData(List<WorkEntity> results, TrackPositionIdEntity trackPositionIdEntity) {
        if (jobListAdapter == null) {
            jobListAdapter = new WorkListAdapter2(context, results);
            jobListAdapter.setPositionIdEntity(trackPositionIdEntity);
            mainList.setAdapter(jobListAdapter);
        } else {
            jobListAdapter.setSourceData(results);
            jobListAdapter.setPositionIdEntity(trackPositionIdEntity);
            jobListAdapter.notifyDataSetChanged();
        }
        jobListAdapter.setUploadNewTracker(uploadNewTracker);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(jobListAdapter!=null){
            // Lets the adapter release its own resources when the view is torn down; rootView
            // itself is kept for reuse.
            jobListAdapter.destroy();
        }
    }

    /**
     * View foregrounds exist only from API 23, so older devices skip this. A dark ColorDrawable is
     * installed on first use and reused afterwards.
     */
    private void dimListForeground(int alpha) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if(mainList.getForeground()==null)
                mainList.setForeground(new ColorDrawable(0x90000000));
            mainList.getForeground().setAlpha(0);
        }
    }

    /**
     * A selected tab gets white text on the green rounded background; an unselected one gets gray
     * text on the white rounded background.
     */
    private void applyTabStyle(boolean selected, TextView v) {
        if (selected) {
            v.setTextColor(getResources().getColor(R.color.white));
            v.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
        } else {
            v.setTextColor(getResources().getColor(R.color.gray6));
            v.setBackgroundResource(R.drawable.white_round_solid_bg_50);
        }
    }

    /**
     * Shows the full-screen loader, asks for a new sort list only when the network is up, then
     * always calls initData, including when offline.
     */
    private void reloadData() {
        showLoadingState();
        if (NetworkUtil.isNetWork(context))
            presenter.getInitSortList();
        presenter.initData();

    }

    /**
     * Shows the list, hides the empty or error view and the loader, and shows the filter selection
     * when it was bound.
     */
    @Override
    public void setDataSuccess() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility( View.GONE);
        hideLoading();
        if (selectionView != null)
            selectionView.setVisibility(View.VISIBLE);
    }


    /**
     * Uses loadingAnimation and the swipe layout without null checks, so initView must have run
     * first. The pull spinner is stopped so that only the full-screen animation shows.
     */
    private void showLoadingState() {
        loadingAnimation.start();
        dataLoadingLayout.setVisibility(View.VISIBLE);
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    /**
     * 隐藏loading状态
     */
    public void hideLoading() {
        // Null checks let this run before initView has bound the loading views.
        if (loadingAnimation != null)
            loadingAnimation.stop();

        if (dataLoadingLayout != null)
            dataLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the default view with its image only; the text and the retry button are hidden.
     */
    @Override
    public void cityHasNotOpen() {
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        nullDataText.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
    }

    /**
     * Records visibility for the tracker flag. When an adapter exists it gets the flag, and is
     * redrawn only if the presenter reports hasNotRefresh.
     */
    @Override
    protected void updateVisibleState(boolean visible) {
        super.updateVisibleState(visible);
        uploadNewTracker = visible;
        if(jobListAdapter!=null){
            jobListAdapter.setUploadNewTracker(uploadNewTracker);
            if(presenter!=null&&presenter.hasNotRefresh())
                jobListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty image with the no-work text and hides the retry button.
     */
    @Override
    public void setNoData() {
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility( View.GONE);
        nullDataImage.setImageResource(R.drawable.empty_logo);
        nullDataText.setText(getString(com.obdatix.customer.jobs.R.string.have_no_work));
        nullDataText.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * The swipe layout is null-checked here, unlike in setNoData. The default view shows the empty
     * image with the retry button and hides the text.
     */
    @Override
    public void setNetError() {
        if(swipeRefreshLayout!=null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        nullDataImage.setImageResource(R.drawable.empty_logo);
        nullDataText.setVisibility(View.GONE);
        addButton.setText("加载失败，再试试");
        addButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setWorkText(String str) {

    }

    /**
     * There are three cases. A null bean removes the footer and the adapter, so the next non-empty
     * list builds a new adapter. A bean with an empty list removes the footer but keeps the
     * adapter. A non-empty list re-adds the footer only when the footer count is 0, and shows the
     * area at the same time. After the empty case, for example, the count is 0, so the footer
     * comes back and the area reappears.
     */
    @Override
    public void onHistoryDataInited(SearchHistoryBean searchHistoryBean, List<SearchHistoryItemBean> searchHistoryItemBeanList) {
        if (searchHistoryBean == null) {//表示搜索无历史数据
            if(searchHistoryList.getFooterViewsCount()>0) {
                searchHistoryList.removeFooterView(searchHistoryFootView);
                searchHistoryList.setAdapter(null);
                searchHistoryAdapter = null;
            }
            searchHistoryItemLayout.setVisibility(View.GONE);
        } else if (ListUtils.isEmpty(searchHistoryItemBeanList)) {//表示有历史数据，但列表为空
            searchHistoryList.removeFooterView(searchHistoryFootView);
            searchHistoryItemLayout.setVisibility(View.GONE);
        } else {//表示有历史数据且列表不为空
            if (searchHistoryList.getFooterViewsCount() == 0) {
                searchHistoryList.addFooterView(searchHistoryFootView);
                searchHistoryItemLayout.setVisibility(View.VISIBLE);
            }
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(context, searchHistoryItemBeanList, this);
                searchHistoryList.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setSearchHistoryItemBeanList(searchHistoryItemBeanList);
            }
        }
    }

    @Override
    public void deleteHistory(SearchHistoryItemBean searchHistoryItemBean) {
        // Called by SearchHistoryAdapter through OnHistoryDeleteListener; the presenter performs
        // the delete.
        presenter.deleteHistory(searchHistoryItemBean);
    }


    //构建流式布局
    private View buildHotWordView(List<SearchHotWordBean> searchHotWords) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        int dp = DensityUtil.dp2px(context, 8);
        mainLayout.setPadding(dp, 0, dp, 0);
        LinearLayout singleLine = new LinearLayout(context);

        int layoutWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 16);
        float sumWidth = 0;
        for (int i = 0; i < searchHotWords.size(); i++) {
            final SearchHotWordBean hotWorkBean = searchHotWords.get(i);
            LinearLayout hotSearchItem = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.search_hotgrid_item, null);
            TextView textView = (TextView) hotSearchItem.findViewById(R.id.tv_name);
            textView.setText(hotWorkBean.getKeywords());
            textView.setOnClickListener(new HomePageJianZhiHotWordClickListener(this, hotWorkBean));
            float itemTotalWidth = TextViewUtils.GetAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() + (hotWorkBean.getKeywords().length() - 1) * textView.getScaleX()
                    + ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin
                    + ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;
            sumWidth = sumWidth + itemTotalWidth;

            if (layoutWidth >= sumWidth) {
                singleLine.addView(hotSearchItem);
            } else {
                // An item that is too wide closes the current row even when it is still empty, as
                // happens when the very first word exceeds the width.
                mainLayout.addView(singleLine);
                singleLine = new LinearLayout(context);

                singleLine.addView(hotSearchItem);
                sumWidth = itemTotalWidth;
            }
            // The last row is added only after the final word, since rows are otherwise added only
            // when the next item overflows.
            if (searchHotWords.size() - 1 == i) {
                mainLayout.addView(singleLine);
            }
        }

        return mainLayout;
    }

    /**
     * Same flow as a history click, but records a different statistics event and uses the hot
     * word's keywords.
     */
    void onHotWordClick(SearchHotWordBean hotWorkBean, View v) {
        if (context instanceof SearchHintContract.SearchHintView) {
            StatisticsUtil.simpleStatisticsAction(context, "C0420003");
            ((SearchHintContract.SearchHintView) context).setSearchText(hotWorkBean.getKeywords());
            ((SearchHintContract.SearchHintView) context).searchNow(hotWorkBean.getKeywords());
        }
    }

    /**
     * Hides the hot-word section when the bean is null or has no entries. Otherwise the flow
     * layout is rebuilt from scratch, and removeAllViews keeps repeated results from stacking.
     */
    @Override
    public void onGetHotKeyWords(SearchHotListBean searchHotListBean) {
        if (searchHotListBean == null) {//表示无热词
            searchRecommendJobItemLayout.setVisibility(View.GONE);
        } else if (ListUtils.isEmpty(searchHotListBean.getPartJobSearchs())) {//无热词
            searchRecommendJobItemLayout.setVisibility(View.GONE);
        } else {//有热词
            searchRecommendJobLayout.removeAllViews();

            searchRecommendJobLayout.addView(buildHotWordView(searchHotListBean.getPartJobSearchs()));

            searchRecommendJobItemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetInitSortList(WorkListHeaderEntity workListHeader) {
        // Once set, onResume no longer reloads the header from the local cache.
        this.workListHeader = workListHeader;
    }

    @Override
    public List<String> getClearingForm() {
        return clearingForms;
    }

    @Override
    public HashMap<Integer, String> getAreaId() {
        return areaIdMap;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        swipeRefreshLayout.setPullLoadEnable(enable);
    }

    /**
     * Hides the full-screen loader. Then, posted to the UI queue, it clears both the pull-refresh
     * and load-more indicators, whichever gesture started the load.
     */
    @Override
    public void onLoadComplete() {
        hideLoading();
        swipeRefreshLayout.post(() -> {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            if(swipeRefreshLayout.isLoading())
                swipeRefreshLayout.setLoading(false);
        });

    }

    @Override
    public void setAdapterNull() {
        // Drops only the reference; the list keeps its current adapter until the next addData
        // attaches a new one.
        jobListAdapter = null;
    }

    @Override
    public void addAdDataSet() {
        // Does nothing before the first addData has created an adapter.
        if(jobListAdapter!=null)
            jobListAdapter.addAdDataSet();
    }

    @Override
    public void pageResumeNeedRefresh() {
        // Re-runs presenter.task(), the same entry point used on the first inflate.
        super.pageResumeNeedRefresh();
        if(presenter!=null)
            presenter.task();
    }
}
