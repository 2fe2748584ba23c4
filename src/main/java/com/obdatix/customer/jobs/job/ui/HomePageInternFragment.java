/*
 * Shows a paged, filterable list of internship postings and opens a posting's detail screen when
 * one is tapped; it can also be driven by a search box. Four tab buttons above the list open
 * popups for region, position category, work-day and cycle conditions, and sort order. Each choice
 * writes fields such as specifiedTownId, industryName, positionId, sortKey or the selected key
 * lists, resets pageNum to 0 and calls loadPractices. loadPractices joins the selected condition
 * keys into comma strings, and fetchPractices sends the current fields as one request, replacing
 * the list on page 0 and appending on later pages. Filter options come from a file cache or from a
 * network call started in onResume. Two broadcast receivers listen on the same action and reload
 * the list.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.adapter.LeftListAdapter;
import com.obdatix.common.adapter.SelectableListAdapter;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.entity.InternFilterBean;
import com.obdatix.common.entity.InternFirstBean;
import com.obdatix.common.entity.InternSecondBean;
import com.obdatix.common.entity.RegionTownsBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ChineseModeAdapter;
import com.obdatix.customer.jobs.job.adapter.PracticeAdapter;
import com.obdatix.customer.jobs.job.contract.SearchBarCallback;
import com.obdatix.customer.jobs.job.entity.PracticeMode;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import com.obdatix.customer.jobs.job.entity.SearchHotWordBean;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.util.PopupHelper;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In lifecycle order, onCreate reads the arguments and onCreateView inflates once, keeping
 * rootView for reuse. onResume registers the city receiver and loads the filter options. onDestroy
 * unregisters both receivers.
 */
public class HomePageInternFragment extends BaseFragment {
    private static final String LOG_TAG = HomePageInternFragment.class.getSimpleName();

    /**
     * True when the search screen hosts the fragment. The first load then waits for
     * showSearchResult instead of starting in initViews, and the recommend layer views are looked
     * up.
     */
    private boolean isFromSearch;
    private int cityId;
    /**
     * Set when a province with towns is opened in the region popup. It is cleared when the same
     * province is tapped again or when a town is picked.
     */
    private boolean townSelectedFlag=false;
    private View rootView, selectionView, defaultView;
    private Context context;
    private ListView mainList, sortList, regionListView, townListView;
    private LoadMoreSwipeRefreshLayout swipeRefreshLayout;
    private TextView  filterCityView, titleTimeView, filterView, sortView;
    private PopupWindow sortPopup;
    private LinearLayout searchRecommendLayer, dataLoadingLayout;
    private LinearLayout workTimeContainer,workDayContainer,searchRecommendJobItem,searchRecommendJobLayout;
    private PopupWindow positionPopup, regionPopup, filterPopup;
    private PracticeAdapter practiceAdapter;
    private QtsEmptyView emptyView;
    private List<PracticesMode> practicesList = new ArrayList<>();
    /**
     * Zero-based page index sent as pageNum. A value of 0 makes fetchPractices replace the list,
     * while higher values append to it. Every new filter, sort, search or refresh resets it to 0,
     * and the load-more listener increments it.
     */
    private int pageNum;
    private String townName = "", refreshTime = "", sortName="最新发布",unusedText="",unusedText2="", sortKey = "", searchKey = "";
    /**
     * Fixed page size. It is sent with the request and is also used by the has-more check and by
     * the exposure numbering in reportExposure.
     */
    private int pageSize = 10;
    private List<ChineseMode> sortOptions;
    private List<ChineseMode> cycleOptions;
    private List<ChineseMode> workDayOptions;
    private ImageView animationImage;
    private AnimationDrawable loadingAnimation;
    private List<InternSecondBean> positionList;
    /**
     * Second-level position id chosen in the position popup. A value of 0 means no position
     * filter, and the parameter is then left out of the request.
     */
    private int positionId=0;
    private List<InternFirstBean> regionFilterData;
    private List<InternFirstBean> industryOptions;
    /**
     * Keys of the chips currently selected in the filter popup, created in createFilterPopup.
     * loadPractices turns them into cycleParam and workDaysParam, skipping the key "99".
     */
    private List<String> selectedCycles,selectedWorkDays;
    /**
     * Rebuilt in place on every loadPractices call and read by fetchPractices. fetchPractices must
     * therefore only run after loadPractices has created and filled them.
     */
    private  StringBuilder cycleParam,workDaysParam;
    /**
     * Filter option set, taken from the file cache in onResume or from fetchFilterData. While it
     * is still null, onResume tries again on each resume.
     */
    private InternFilterBean filterData;
    /**
     * Type codes passed to createFilterChips. They choose which selected-key list and which
     * container a chip updates.
     */
    private static final int FILTER_TYPE_CYCLE = 1;
    private static final int FILTER_TYPE_WORK_DAY = 0;
    private CityChangeReceiver cityChangeReceiver;
    private String industryName ="";
    /**
     * Tracking ids read from the arguments. Both must be positive to be used; otherwise the fixed
     * pair 1040/1001 is used for click and list tracking.
     */
    private long positionIdFir = -1;
    private long positionIdSec = -1;
    private TrackPositionIdEntity trackPositionId;
    private ChineseModeAdapter sortAdapter;

    /**
     * Area id sent as specifiedTownId. It starts as the stored filter city id when that is
     * positive, else the current city id. It then follows region popup choices, becoming 0 for a
     * province without towns, and city changes.
     */
    private int specifiedTownId;

    //(0:岗位筛选;1:条件筛选;2:排序;3:地区筛选)
    private int popupType;

    /**
     * The arguments go into a Bundle so the system can recreate the fragment with them. onCreate
     * reads them back with the same keys, using defaults of false, empty and -1.
     */
    public static HomePageInternFragment newInstance(boolean isFromSearch, String searchKey, long positionIdFir, long positionIdSec) {
        HomePageInternFragment fragment = new HomePageInternFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSearch", isFromSearch);
        bundle.putString("searchKey", searchKey);
        bundle.putLong("positionIdFir", positionIdFir);
        bundle.putLong("positionIdSec", positionIdSec);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the context from attach time; onCreate later overwrites it with the hosting activity.
     */
    @Override public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        isFromSearch = bundle.getBoolean("isFromSearch", false);
        searchKey = bundle.getString("searchKey", "");
        positionIdFir = bundle.getLong("positionIdFir", -1);
        positionIdSec = bundle.getLong("positionIdSec", -1);
        // The tracking id pair is fixed at creation. For example, arguments 5 and 0 fail the
        // both-positive check, so the fixed pair 1040/1001 is used instead.
        if( positionIdFir > 0 && positionIdSec > 0){
            trackPositionId = new TrackPositionIdEntity(positionIdFir,positionIdSec);
        }else{
            trackPositionId = new TrackPositionIdEntity(1040L,1001L);
        }

        context = getActivity();

        // The region tree is shared through the static MiscUtils.regionProvinces. When it is empty
        // it is parsed from assets on an IO thread without waiting for the result, so the region
        // popup may still find it empty and ask the user to wait.
        if (MiscUtils.regionProvinces == null || MiscUtils.regionProvinces.size() < 1) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override public void subscribe(ObservableEmitter<String> e) {
                    if (getContext() != null) {
                        MiscUtils.regionProvinces = FileUtils.getAssetsRegion(getContext().getApplicationContext());
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is recreated. Views are bound, the first load is started
        // and the update receiver is registered only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_intern, container, false);
            initViews();
            registerUpdateReceiver();
        }
        // A cached view may still be attached to its previous container. It is detached first
        // because a view can have only one parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 显示搜索结果
     */
    public void showSearchResult(String searchText){
        // Empty text only reveals the recommend layer and keeps the current list. Non-empty text
        // hides the layer, becomes searchKey and reloads from page 0. searchRecommendLayer is only
        // bound when isFromSearch, hence the null checks.
        if(StringUtils.isEmpty(searchText)){
            if (searchRecommendLayer!=null&&searchRecommendLayer.getVisibility()==View.GONE){
                searchRecommendLayer.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchRecommendLayer!=null&&searchRecommendLayer.getVisibility()==View.VISIBLE){
                searchRecommendLayer.setVisibility(View.GONE);
            }
            searchKey = searchText;
            pageNum = 0;
            loadPractices();
        }
    }

    private void initViews() {
        // specifiedTownId prefers the stored filter city id when it is positive. For example, a
        // stored value of 0 falls back to cityId.
        cityId = DBUtil.getCityId(context);
        if (DBUtil.getFilterCityId(context) > 0) {
            specifiedTownId = DBUtil.getFilterCityId(context);
        } else {
            specifiedTownId = cityId;
        }
        bindFilterViews();
        // For a closed city the closed message is shown and nothing is loaded. In search mode the
        // first load waits for showSearchResult.
        if (!DBUtil.isCityOpen(context)) {
            showCityClosed();
        } else {
            if (!isFromSearch) {
                loadPractices();
            }
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page only has its list redrawn, not reloaded. refreshAdapter also skips the
        // redraw while a pull refresh is running.
        if (isVisibleToUser) {
            Log.d(LOG_TAG, "setUserVisibleHint=" + isVisibleToUser);
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        if (practiceAdapter != null && swipeRefreshLayout != null&&!swipeRefreshLayout.isRefreshing()) {
            practiceAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            Log.d(LOG_TAG, "onResume=" + true);
            refreshAdapter();
        }

        // Registered once per fragment instance on the activity. onDestroy unregisters it through
        // the saved context.
        if (cityChangeReceiver == null) {
            cityChangeReceiver = new CityChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_HOME_FRAGMENT_DATA");
            getActivity().registerReceiver(cityChangeReceiver, intentFilter);
        }

        // The position, sort and filter popups need these options before they can show content.
        // The cached copy is used only when all four lists are present; otherwise fetchFilterData
        // fills them asynchronously.
        if (filterData == null) {
            filterData = FileUtils.getInternFilterData(context);
            if (filterData == null || filterData.getPracticeSortRules() == null || filterData.getPracticeCycles() == null||filterData.getPracticeWorkDays() == null ||filterData.getIndustryPosition() == null) {
                fetchFilterData();
            } else {
                cycleOptions = filterData.getPracticeCycles();
                sortOptions = filterData.getPracticeSortRules();
                workDayOptions = filterData.getPracticeWorkDays();
                industryOptions = filterData.getIndustryPosition();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, for example when
        // cityChangeReceiver is null. That failure is only logged, and the update receiver is
        // still removed afterwards.
        try {
            context.unregisterReceiver(cityChangeReceiver);
        } catch (Exception e) {
            Log.e("receiver", "unregister");
        }
        unregisterUpdateReceiver();
    }

    private void bindFilterViews() {
        // Binds the tab bar, list, empty view and loading views and wires their listeners. It runs
        // once from initViews and needs rootView to be inflated first.
        LinearLayout cityLayout = rootView.findViewById(R.id.ll_city);
        filterCityView = rootView.findViewById(R.id.tv_filter_city);
        filterCityView.setText(DBUtil.getCityName(context));

        LinearLayout categoryLayout = rootView.findViewById(R.id.ll_category);
        LinearLayout filterLayout = rootView.findViewById(R.id.ll_filter);
        LinearLayout sortLayout = rootView.findViewById(R.id.ll_sort);

        titleTimeView = rootView.findViewById(R.id.title_time);
        filterView = rootView.findViewById(R.id.tv_filter);
        sortView = rootView.findViewById(R.id.sort);

        mainList = rootView.findViewById(R.id.main_list);

        selectionView = rootView.findViewById(R.id.selection);
        // In search mode with no key yet, the recommend layer is shown and the tab bar is hidden.
        // When a key came in the arguments, the tab bar is shown instead.
        if (isFromSearch) {
            searchRecommendLayer = rootView.findViewById(R.id.search_recommend_layer);
            searchRecommendJobItem = rootView.findViewById(R.id.search_recommend_job_item);
            searchRecommendJobLayout = rootView.findViewById(R.id.search_recommend_job_ll);

            if(StringUtils.isEmpty(searchKey)){
                searchRecommendLayer.setVisibility(View.VISIBLE);
                selectionView.setVisibility(View.GONE);
            }else{
                if (searchRecommendLayer!=null&&searchRecommendLayer.getVisibility()==View.VISIBLE){
                    searchRecommendLayer.setVisibility(View.GONE);
                }
                if (selectionView.getVisibility()==View.GONE){
                    selectionView.setVisibility(View.VISIBLE);
                }
            }
        }

        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new HomePageInternOptionClickListener(this));
        dataLoadingLayout = (LinearLayout) rootView.findViewById(R.id.data_loading);
        animationImage = (ImageView) rootView.findViewById(R.id.animation_iv);
        // The loading image's background must be an AnimationDrawable in the layout, or this cast
        // fails.
        loadingAnimation = (AnimationDrawable) animationImage.getBackground();

        mainList.setOnItemClickListener(new HomePageInternItemClickListener(this));
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Sets where the refresh spinner ends, 45dp from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 0, DensityUtil.dp2px(context,45));
        // Pull to refresh restarts at page 0 on the UI thread. Load-more increments pageNum before
        // loading, so the request asks for the next page.
        swipeRefreshLayout.setOnRefreshListener(() -> getActivity().runOnUiThread(() -> {
            pageNum = 0;
            loadPractices();
        }));
        swipeRefreshLayout.setOnLoadListener(() -> {
            ++pageNum;
            loadPractices();
        });

                // Each tab's click listener is built with this fragment. The package-private
                // handlers below open or close the matching popup.
                cityLayout.setOnClickListener(new HomePageInternDetailClickListener(this));
                categoryLayout.setOnClickListener(new HomePageInternSecondaryClickListener(this));
                filterLayout.setOnClickListener(new HomePageInternTertiaryClickListener(this));
                sortLayout.setOnClickListener(new HomePageInternQuaternaryClickListener(this));

    }

    /**
     * Package-private so other classes in this package can call it. It only forwards to retryLoad.
     */
    void onRefreshClick(View v) {
        retryLoad();
    }

    void onPracticeItemClick(AdapterView<?> parent, View view, int position, long id) {
        PracticesMode practicesMode = (PracticesMode) parent.getAdapter().getItem(position);
        // A null item ends the click without tracking or navigation.
        if (practicesMode != null) {

            EventEntity.EventBuider builder1 = new EventEntity.EventBuider().setBusinessId(practicesMode.getPracticeId());
            if( positionIdFir > 0 && positionIdSec > 0){
                // The third tracking id is 1000 plus the one-based row. For example, row 0 gives
                // 1001. It is paired with the positive argument ids or with the fixed fallback
                // pair.
                builder1 = builder1.setThreePositionId(positionIdFir, positionIdSec, 1000+position+1);
            }else{
                builder1 = builder1.setThreePositionId(1040L, 1001L, 1000+position+1);
            }
            EventStatistics.statisticInternalNewEventActionC(builder1.builder(true));

            // Zero-pads the one-based row to four digits, so row 11 gives "C0340012". Locale.US
            // keeps the digits ASCII on any device locale.
            String position_id = "C034"+String.format(Locale.US, "%04d", position+1);
            com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsInternIdAction(context, position_id,
                    practicesMode.getPracticeId());

            // Opens the detail route, passing the posting id under practiceId.
            RouteBuilder.newInstance("/jobs/interdetail").withLong("practiceId", practicesMode.getPracticeId()).navigation(context);
        }

    }

    void onRegionClick(View v){
        toggleRegionPopup();
    }

    void onPositionClick(View v){
        togglePositionPopup();
    }

    void onFilterClick(View v){
        toggleFilterPopup();
    }

    void onSortClick(View v){
        toggleSortPopup();
    }


    private void loadPractices() {
        // Without a network only the error view is shown, and no request starts.
        if (!NetworkUtil.isNetWork(context)) {
            hideLoading();
            showLoadError();
        } else {
            // The builder is reused, so it is emptied first; otherwise keys from the previous
            // request would remain.
            if (cycleParam == null) {
                cycleParam = new StringBuilder();
            } else {
                cycleParam.delete(0, cycleParam.length());
            }
            if (selectedCycles != null && selectedCycles.size() > 0) {
                for (int i = 0; i < selectedCycles.size(); i++) {
                    // Key "99" is never sent. For example, selected keys 1, 99 and 3 build "1,3,",
                    // and the trailing comma is removed below, giving "1,3".
                    if(!selectedCycles.get(i).equals("99")) {
                        cycleParam.append(selectedCycles.get(i));
                        cycleParam.append(",");
                    }
                }
            }
            // lastIndexOf finds the comma added after the last kept key. An empty builder skips
            // this step, so an empty selection sends no parameter at all.
            if (cycleParam.length() > 0) {
                cycleParam.deleteCharAt(cycleParam.lastIndexOf(","));
            }

            // Built the same way as cycleParam, this time from selectedWorkDays.
            if (workDaysParam == null) {
                workDaysParam = new StringBuilder();
            } else {
                workDaysParam.delete(0, workDaysParam.length());
            }
            if (selectedWorkDays != null && selectedWorkDays.size() > 0) {
                for (int j = 0; j < selectedWorkDays.size(); j++) {
                    if(!selectedWorkDays.get(j).equals("99")){
                        workDaysParam.append(selectedWorkDays.get(j));
                        workDaysParam.append(",");
                    }
                }
            }
            if (workDaysParam.length() > 0) {
                workDaysParam.deleteCharAt(workDaysParam.lastIndexOf(","));
            }
            fetchPractices();
        }
    }

    private void toggleRegionPopup() {
        // The region tree may still be loading from onCreate. A tap meanwhile shows a wait message
        // and starts another background load, so a later tap can open the popup.
        if (MiscUtils.regionProvinces == null || MiscUtils.regionProvinces.size() < 1) {
            ToastUtils.showCustomizeToast(context, "请等待数据加载完成");
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override public void subscribe(ObservableEmitter<String> e) {
                    if (getContext() != null) {
                        MiscUtils.regionProvinces = FileUtils.getAssetsRegion(getContext().getApplicationContext());
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            // Built lazily on first use from the region tree as it is at that moment, and reused
            // afterwards.
            if (regionPopup == null) {
                createRegionPopup();
            }
            if (regionPopup.isShowing()) {
                dismissPopup(regionPopup);
            } else {
                // popupType is set before showing, so the dismiss listener later resets the same
                // tab.
                popupType = 3;
                setTabActive(popupType);
                showPopup(regionPopup, selectionView);
            }
        }
    }

    private void togglePositionPopup() {
        // The position popup needs industryOptions from the filter data. Until they arrive, only a
        // wait message is shown.
        if (ListUtils.isEmpty(industryOptions)) {
            ToastUtils.showCustomizeToast(context, "请等待数据加载完成");
        } else {
            if (positionPopup == null) {
                createPositionPopup();
            }
            if (positionPopup.isShowing()) {
                dismissPopup(positionPopup);
            } else {
                popupType = 0;
                setTabActive(popupType);
                showPopup(positionPopup, selectionView);
                com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0520001");
            }
        }
    }

    private void toggleFilterPopup() {
        // Built once, so its chips reflect the option lists present at first creation.
        if (filterPopup == null) {
            createFilterPopup();
        }
        if (filterPopup.isShowing()) {
            dismissPopup(filterPopup);
        } else {
            popupType = 1;
            setTabActive(popupType);
            showPopup(filterPopup, selectionView);
            com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0520003");
        }
    }

    private void createFilterPopup() {
        // Both selected-key lists must exist before createFilterChips runs, because it adds the
        // "ALL" key to an empty list while building.
        if(selectedWorkDays==null){
            selectedWorkDays=new ArrayList<>();
        }
        if(selectedCycles==null){
            selectedCycles=new ArrayList<>();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.intern_filter_popup_view, null);
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the popup
        // spans the window.
        filterPopup = new PopupWindow(popupView, -1, -1);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        filterPopup.setAnimationStyle(R.style.popup_filter_top);
        // Any dismissal, including a touch outside, resets the tab that popupType marks.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                setTabInactive(popupType);
            }
        });
        LinearLayout dissLayout = (LinearLayout) popupView.findViewById(R.id.filter_dis_ll);
        dissLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismissPopup(filterPopup);
            }
        });

        //工作日
        workDayContainer=(LinearLayout) popupView.findViewById(R.id.work_day_ll);
        //工作时间
        workTimeContainer=(LinearLayout) popupView.findViewById(R.id.work_time_ll);
        // A container is filled only when its option list is non-empty.
        if(workDayOptions!=null&&workDayOptions.size()>0){
            workDayContainer.removeAllViews();
            workDayContainer.addView(createFilterChips(workDayOptions, FILTER_TYPE_WORK_DAY));
        }
        if(cycleOptions!=null&&cycleOptions.size()>0){
            workTimeContainer.removeAllViews();
            workTimeContainer.addView(createFilterChips(cycleOptions, FILTER_TYPE_CYCLE));
        }

        // 重置所有筛选条件
        popupView.findViewById(R.id.cancel_confirm_ll).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewEventTracker.onClick(view);
                // Reset clears every selection flag and both key lists, then rebuilds both chip
                // groups. Because the lists are now empty, createFilterChips selects each group's
                // "ALL" chip again.
                if(workDayOptions!=null){
                    for (ChineseMode mode : workDayOptions) {
                        mode.setSelected(false);
                    }
                    selectedWorkDays.clear();
                    workDayContainer.removeAllViews();
                    workDayContainer.addView(createFilterChips(workDayOptions,FILTER_TYPE_WORK_DAY));
                    for (ChineseMode mode : cycleOptions) {
                        mode.setSelected(false);
                    }
                    selectedCycles.clear();
                    workTimeContainer.removeAllViews();
                    workTimeContainer.addView(createFilterChips(cycleOptions,FILTER_TYPE_CYCLE));
                    com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0520005");
                }
            }
        });

        popupView.findViewById(R.id.confirm_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Confirm closes the popup, shows the refresh spinner and reloads from page 0 with
                // the chips' current keys. Tapping chips alone never loads.
                ViewEventTracker.onClick(view);
                dismissPopup(filterPopup);
                swipeRefreshLayout.setRefreshing(true);
                pageNum = 0;
                loadPractices();
                com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0520004");
            }
        });
    }

    private void toggleSortPopup() {
        // Without sort options the tab does nothing.
        if (sortOptions != null && sortOptions.size() > 0) {
            if (sortPopup == null) {
                createSortPopup();
            }
            if (sortPopup.isShowing()) {
                dismissPopup(sortPopup);
            } else {
                popupType = 2;
                setTabActive(popupType);
                // The adapter is created with the options on the first show. Later shows pass the
                // options again together with the current sortName.
                if(sortAdapter == null){
                    sortAdapter = new ChineseModeAdapter(context, sortOptions);
                    sortList.setAdapter(sortAdapter);
                }else{
                    sortAdapter.setData(sortOptions, sortName);
                }

                showPopup(sortPopup, selectionView);
            }
        }
    }

    private void showPopup(PopupWindow popup, View anchor) {
        // Showing is delegated to PopupHelper, with the tab bar as the anchor.
        PopupHelper.showPopwindow(popup, anchor, context);
    }

    private void dismissPopup(PopupWindow popup) {
        // Does nothing for a null or hidden popup. Otherwise it clears the content background to
        // transparent before dismissing, and the dismissal runs the popup's dismiss listener.
        if (popup != null && popup.isShowing()) {
            if (popup.getContentView() != null) {
                popup.getContentView().setBackgroundColor(
                        getResources().getColor(R.color.transparent));
            }

            popup.dismiss();
        }
    }

    private void setTabActive(int index){
        // The index follows popupType: 0 is the position tab title, 1 the condition filter, 2 sort
        // and 3 city. Each gets green text and the selected icon, on the left for the filter tab
        // and on the right for the others. Other values change nothing.
        switch (index){
            case 0:
                titleTimeView.setTextColor(getResources().getColor(R.color.height_green));
                titleTimeView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.search_up_selected),
                        null);
                break;
            case 1:
                filterView.setTextColor(getResources().getColor(R.color.height_green));
                filterView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.search_filter_icon_selected),
                        null,null,null);
                break;
            case 2:
                sortView.setTextColor(getResources().getColor(R.color.height_green));
                sortView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(R.drawable.search_up_selected),null);
                break;
            case 3:
                filterCityView.setTextColor(getResources().getColor(R.color.height_green));
                filterCityView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(R.drawable.search_up_selected),null);
                break;
            default:
                break;
        }
    }

    private void setTabInactive(int index){
        // Reverses setTabActive for the same index, restoring the gray text and the normal icons.
        switch (index){
            case 0:
                titleTimeView.setTextColor(getResources().getColor(R.color.gray6));
                titleTimeView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(R.drawable.search_down_normal)
                        ,null);
                break;
            case 1:
                filterView.setTextColor(getResources().getColor(R.color.gray6));
                filterView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.search_filter_icon),
                        null,null,null);
                break;
            case 2:
                sortView.setTextColor(getResources().getColor(R.color.gray6));
                sortView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(R.drawable.search_down_normal),
                        null);
                break;
            case 3:
                filterCityView.setTextColor(getResources().getColor(R.color.gray6));
                filterCityView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getResources().getDrawable(R.drawable.search_down_normal),
                        null);
                break;
            default:
                break;
        }
    }

    private void createRegionPopup() {
        // Built from MiscUtils.regionProvinces, which toggleRegionPopup has already checked is
        // non-empty.
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.mulpopup_layout, null);
        regionListView = (ListView) popupView.findViewById(R.id.pop_listview_left);
        townListView = (ListView) popupView.findViewById(R.id.pop_listview_right);
        LinearLayout dissLayout = (LinearLayout) popupView.findViewById(R.id.muldiss_ll);
        dissLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismissPopup(regionPopup);
            }
        });

        regionPopup = new PopupWindow(popupView, -1, -1);
        regionPopup.setFocusable(true);
        regionPopup.setOutsideTouchable(true);
        regionPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        regionPopup.setHeight(DensityUtil.getScreenHeight(context));
        regionPopup.setWidth(DensityUtil.getScreenWidth(context));
        regionPopup.setAnimationStyle(R.style.popup_filter_top);
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Scrolls both lists back to the top so the next opening starts there, then resets the
            // tab.
            @Override public void onDismiss() {
                regionListView.setSelection(0);
                townListView.setSelection(0);
                setTabInactive(popupType);
            }
        });
        final LeftListAdapter leftListAdapter = new LeftListAdapter(context, MiscUtils.regionProvinces);
        regionListView.setAdapter(leftListAdapter);

        // The right list starts with the first province's towns. A null town list is replaced by
        // an empty one so the adapter always receives a list.
        if (MiscUtils.regionProvinces.get(0).towns == null) {
            MiscUtils.regionProvinces.get(0).towns = new ArrayList<>();
        }
        final SelectableListAdapter selectableListAdapter = new SelectableListAdapter(context, MiscUtils.regionProvinces.get(0).towns);
        townListView.setAdapter(selectableListAdapter);
        // Province taps go to onRegionSelected with the town adapter; town taps go to
        // onTownSelected with the province adapter.
        regionListView.setOnItemClickListener(new HomePageInternDataEntryItemClickListener(this,selectableListAdapter));
        townListView.setOnItemClickListener(new HomePageInternTypedItemClickListener(this, leftListAdapter));
    }

    void onRegionSelected(final SelectableListAdapter selectableListAdapter, AdapterView<?> parent, View view, int position, long id) {
        // position indexes MiscUtils.regionProvinces directly, matching the order that was given
        // to the left adapter.
        List<RegionTownsBean> towns = MiscUtils.regionProvinces.get(position).towns;
        // A province without towns is applied as a whole: the town filter is cleared and the list
        // reloads at once. A province with towns only switches the right-hand list, and tapping
        // the current province changes nothing but townSelectedFlag.
        if (towns == null ||towns.size() == 0) {
            dismissPopup(regionPopup);
            filterCityView.setText(MiscUtils.regionProvinces.get(position).provinceName);
            specifiedTownId = 0;
            reloadFirstPage();
        } else {
            LeftListAdapter leftListAdapter = (LeftListAdapter) parent.getAdapter();
            if (leftListAdapter.getSelectedPosition() == position) {
                townSelectedFlag=false;
            }
            else {
                townSelectedFlag=true;
                leftListAdapter.setSelectedPosition(position);
                leftListAdapter.notifyDataSetChanged();
                selectableListAdapter.setData(MiscUtils.regionProvinces.get(position).towns);
                selectableListAdapter.notifyDataSetChanged();
            }
        }
    }

    void onTownSelected(final LeftListAdapter leftListAdapter, AdapterView<?> parent, View view, int position, long id) {
        // The town is looked up in the province selected in the left adapter, so that selection
        // must match the towns shown on the right. Picking a town updates the label and
        // specifiedTownId and reloads from page 0 with the spinner shown.
        dismissPopup(regionPopup);
        int leftPosition = leftListAdapter.getSelectedPosition();
        int townId = MiscUtils.regionProvinces.get(leftPosition).towns.get(position).townId;
        final SelectableListAdapter selectableListAdapter = (SelectableListAdapter) parent.getAdapter();
        townSelectedFlag=false;
        selectableListAdapter.setSelectedPosition(position);
        selectableListAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        filterCityView.setText(MiscUtils.regionProvinces.get(leftPosition).towns.get(position).townName);
        specifiedTownId = townId;
        reloadFirstPage();
    }

    private void createPositionPopup() {
        // Uses the same two-list layout as the region popup, filled from industryOptions.
        // regionFilterData keeps that list so later taps can index it.
        regionFilterData=industryOptions;
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.mulpopup_layout, null);
        regionListView = (ListView) popupView.findViewById(R.id.pop_listview_left);
        townListView = (ListView) popupView.findViewById(R.id.pop_listview_right);
        LinearLayout dissLayout = (LinearLayout) popupView.findViewById(R.id.muldiss_ll);
        dissLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewEventTracker.onClick(view);
                if (positionPopup != null) {
                    dismissPopup(positionPopup);
                }
            }
        });

        positionPopup = new PopupWindow(popupView, -1, -1);
        positionPopup.setFocusable(true);
        positionPopup.setOutsideTouchable(true);
        positionPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        positionPopup.setHeight(DensityUtil.getScreenHeight(context));
        positionPopup.setWidth(DensityUtil.getScreenWidth(context));
        positionPopup.setAnimationStyle(R.style.popup_filter_top);
        positionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override public void onDismiss() {
                regionListView.setSelection(0);
                townListView.setSelection(0);
                setTabInactive(popupType);
            }
        });
        final LeftListAdapter leftListAdapter = new LeftListAdapter(context, regionFilterData);
        regionListView.setAdapter(leftListAdapter);

        // positionList is a separate list held by this fragment, and updatePositions refills this
        // same object before notifying the adapter built on it. The first group's positions are
        // shown first, if that group has any.
        positionList = new ArrayList<>();
        if (regionFilterData.get(0) != null && regionFilterData.get(0).getPositions()!= null) {
            positionList.addAll(regionFilterData.get(0).getPositions());
        }
        final SelectableListAdapter selectableListAdapter = new SelectableListAdapter(context, positionList);
        townListView.setAdapter(selectableListAdapter);
        regionListView.setOnItemClickListener(new HomePageInternDataItemClickListener(this, selectableListAdapter));
        townListView.setOnItemClickListener(new HomePageInternEntryItemClickListener(this, leftListAdapter));
    }

    void onPositionGroupSelected(final SelectableListAdapter selectableListAdapter, AdapterView<?> parent, View view, int position, long id) {

        // A group without positions applies the group key as the industry with no position id and
        // closes the popup. A group with positions only switches the right list, and tapping the
        // current group again does nothing.
        List<InternSecondBean> positionSecondList = regionFilterData.get(position).getPositions();
        townName = regionFilterData.get(position).getChinese();
        if (positionSecondList == null || positionSecondList.size() == 0) {
            dismissPopup(positionPopup);
            filterByPosition(regionFilterData.get(position).getKey(),0);
        } else {
            LeftListAdapter leftListAdapter = (LeftListAdapter) parent.getAdapter();
            if (leftListAdapter.getSelectedPosition() != position) {
                leftListAdapter.setSelectedPosition(position);
                leftListAdapter.notifyDataSetChanged();
                updatePositions(positionSecondList, selectableListAdapter);
            }
        }
    }

    void onPositionSelected(final LeftListAdapter leftListAdapter, AdapterView<?> parent, View view, int position, long id) {
        // The group key comes from the left adapter's selection and the position from the right
        // list. A null entry only closes the popup. Otherwise the tab title becomes the position
        // name when one is present.
        dismissPopup(positionPopup);
        int leftPosition = leftListAdapter.getSelectedPosition();
        String positionFirKey = regionFilterData.get(leftPosition).getKey();

        InternSecondBean internSecondBean = regionFilterData.get(leftPosition).getPositions().get(position);
        if(internSecondBean != null){
            int PositionSecId = internSecondBean.getPositionId();
            final SelectableListAdapter selectableListAdapter = (SelectableListAdapter) parent.getAdapter();
            selectableListAdapter.setSelectedPosition(position);
            selectableListAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(true);

            if(!TextUtils.isEmpty(internSecondBean.getPositionName())){
                titleTimeView.setText(internSecondBean.getPositionName());
            }
            filterByPosition(positionFirKey, PositionSecId);
            com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0520002");
        }

    }

    private void createSortPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This local rootView shadows the fragment field and holds only the popup content.
        View rootView = inflater.inflate(R.layout.jianzhi_sort_popup_list, null);
        sortPopup = new PopupWindow(rootView, -1, -1);
        LinearLayout dissLayout = (LinearLayout) rootView.findViewById(R.id.diss_ll);
        dissLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismissPopup(sortPopup);
            }
        });
        sortList = (ListView) rootView.findViewById(R.id.mlist);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        sortPopup.setAnimationStyle(R.style.popup_filter_top);
        sortPopup.setOnDismissListener(() -> setTabInactive(popupType));
        sortList.setOnItemClickListener(new HomePageInternPlainItemClickListener(this));
    }

    void onSortSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen label and key, then reloads page 0. The event id is offset by 6:
        // position 0 gives "C0520006" and position 2 gives "C0520008".
        dismissPopup(sortPopup);
        sortName = sortOptions.get(position).getChinese();
        sortKey = sortOptions.get(position).getKey();
        sortView.setText(sortName);
        pageNum = 0;
        swipeRefreshLayout.setRefreshing(true);
        String position_id = "C052" + String.format(Locale.US, "%04d", 6+position);
        com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,position_id);
        loadPractices();
    }

    private void updatePositions(List<InternSecondBean> positionSecondList, SelectableListAdapter selectableListAdapter) {
        // Refills the list in place and notifies the adapter built on it.
        positionList.clear();
        positionList.addAll(positionSecondList);
        selectableListAdapter.notifyDataSetChanged();
    }

    private void filterByPosition(String townId, int position) {
        // The first argument is the group key. It is stored as industryName and sent as industry
        // unless it is empty or "ALL". The second argument becomes positionId, and 0 leaves that
        // parameter out.
        industryName = townId;
        positionId = position;
        pageNum = 0;
        loadPractices();
    }

    private void reloadFirstPage() {
        pageNum = 0;
        loadPractices();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled. If the stored city is unchanged, the method returns
        // before calling super. Otherwise the city id, area id and label follow the stored city,
        // and both the list and the filter options reload.
        if (requestCode == 200) {
            if (cityId == DBUtil.getCityId(context)) {
                return;
            } else {
                cityId = DBUtil.getCityId(context);
                specifiedTownId = cityId;
                filterCityView.setText(DBUtil.getCityName(context));
                loadPractices();
                fetchFilterData();

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void retryLoad() {
        // Without a network nothing happens and the error view stays. Otherwise the filter options
        // are refetched along with the list, while the full-screen loading view replaces the list.
        if (NetworkUtil.isNetWork(context)) {
            fetchFilterData();
            showLoading();
            loadPractices();
        } else {
            return;
        }
    }

    private void showList() {
        // The list and defaultView are shown one at a time. showList shows the list, while
        // showCityClosed, showEmpty and showLoadError hide it and show defaultView; each of those
        // three also stops a running pull refresh.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
    }

    private void showLoading() {
        // Hides both the list and the default view, so only the animation shows until hideLoading
        // runs from showList, from the no-network branch or from a request's onComplete.
        loadingAnimation.start();
        dataLoadingLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        dataLoadingLayout.setVisibility(View.GONE);
    }

    private void showCityClosed() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        // Only the title changes here, so the image and button keep whatever an earlier empty or
        // error state set.
        emptyView.setTitle("此城市暂未开通");


    }

    private void showEmpty() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_sign_img);
        emptyView.setTitle(getString(R.string.have_no_intern));
        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);
    }


    private void showLoadError() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_connect_img);
        emptyView.setTitle("");
        // The retry button is shown; emptyView's click listener was attached in bindFilterViews.
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
    }


    private View createFilterChips(List<ChineseMode> options, int type) {
        // Lays out chips in fixed-width rows, each chip a quarter of the screen width less 24dp,
        // wrapping when the running width would exceed that width. Example: a 1080px screen at
        // density 3 gives a 1008px row and 252px items. Four items sum to 1008 and fit; the fifth
        // reaches 1260, so it starts a new row and tempWidth resets to 252.
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout rowLayout = new LinearLayout(context);
        int margin = 15;
        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 24);
        int itemWidth = screenWidth / 4;
        float tempWidth = 0;
        final LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, DensityUtil.dp2px(context, 25));
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rowLayoutParams.setMargins(0, DensityUtil.dp2px(context, margin), 0, 0);
        int position = 0;
        for (final ChineseMode mode : options) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.intern_filter_box, null);
            TextView gridText = (TextView) item.findViewById(R.id.gray_button_text);
            if (type == FILTER_TYPE_WORK_DAY) {
                // A group with no selected keys selects its "ALL" option and records that key. The
                // flag is stored on the shared ChineseMode objects, so it survives later rebuilds.
                if (mode.getKey().equals("ALL") && (selectedWorkDays.size() == 0)) {
                    mode.setSelected(true);
                    selectedWorkDays.add(mode.getKey());
                }
                if (mode.isSelected()) {
                    gridText.setTextColor(context.getResources().getColor(R.color.white));
                    gridText.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
                } else {
                    gridText.setTextColor(context.getResources().getColor(R.color.gray6));
                    gridText.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                }
            } else {
                if (mode.getKey().equals("ALL") && (selectedCycles.size() == 0)) {
                    mode.setSelected(true);
                    selectedCycles.add(mode.getKey());
                }
                if (mode.isSelected()) {
                    gridText.setTextColor(context.getResources().getColor(R.color.white));
                    gridText.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
                } else {
                    gridText.setTextColor(context.getResources().getColor(R.color.gray6));
                    gridText.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                }
            }
            gridText.setText(mode.getChinese());
            item.setTag(mode);
            tempWidth += itemWidth;
            if (screenWidth >= tempWidth) {
                rowLayout.addView(item, params);
            } else {
                // Finished rows after the first get rowLayoutParams with the 15dp top margin. The
                // final row always gets them too, even when it is the only row.
                if (mainLayout.getChildCount() > 0) {
                    rowLayout.setLayoutParams(rowLayoutParams);
                }
                mainLayout.addView(rowLayout);
                rowLayout = new LinearLayout(context);
                rowLayout.addView(item, params);
                tempWidth = itemWidth;
            }
            position++;
            if (options.size() == position) {
                rowLayout.setLayoutParams(rowLayoutParams);
                mainLayout.addView(rowLayout);
            }
            gridText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // Deselecting only clears the flag, removes the key and repaints this chip. No
                    // rule here keeps at least one chip selected.
                    if (mode.isSelected()) {
                        mode.setSelected(false);
                        if (type == FILTER_TYPE_WORK_DAY) {
                            selectedWorkDays.remove(mode.getKey());
                        } else {
                            selectedCycles.remove(mode.getKey());
                        }
                        gridText.setTextColor(context.getResources().getColor(R.color.gray6));
                        gridText.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                    } else {
                        mode.setSelected(true);
                        gridText.setTextColor(context.getResources().getColor(R.color.white));
                        gridText.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
                        if (type == FILTER_TYPE_WORK_DAY) {
                            if (selectedWorkDays == null) {
                                selectedWorkDays = new ArrayList<>();
                            }
                            // After the key is added, choosing the chip labelled "不限" while other
                            // keys are present deselects every other option and removes their
                            // keys. The container is then rebuilt from options so that every chip
                            // repaints.
                            selectedWorkDays.add(mode.getKey());
                            // 选中"不限"时取消其他选项
                            if((mode.getChinese()).equals("不限")&&selectedWorkDays.size()>1) {
                                for (Object obj : options) {
                                    if (obj instanceof ChineseMode&&!(((ChineseMode) obj).getChinese()).equals("不限")) {
                                        (((ChineseMode) obj)).setSelected(false);
                                        // List.remove drops the first equal key and ignores keys
                                        // that are not present, so options that were never
                                        // selected pass through unchanged.
                                        selectedWorkDays.remove(((ChineseMode) obj).getKey());
                                    }
                                }
                                workDayContainer.removeAllViews();
                                workDayContainer.addView(createFilterChips(options,FILTER_TYPE_WORK_DAY));
                            }
                            // When key "99" is selected together with others, the chips labelled
                            // "不限" are deselected, their keys are removed and the container is
                            // rebuilt.
                            if(selectedWorkDays.contains("99")&&selectedWorkDays.size()>1){
                                for (Object obj : options) {
                                    if (obj instanceof ChineseMode&&(((ChineseMode) obj).getChinese()).equals("不限")) {
                                        (((ChineseMode) obj)).setSelected(false);
                                        selectedWorkDays.remove(((ChineseMode) obj).getKey());
                                    }
                                }
                                workDayContainer.removeAllViews();
                                workDayContainer.addView(createFilterChips(options,FILTER_TYPE_WORK_DAY));
                            }
                        } else {
                            // The cycle group follows the same rules, using selectedCycles and
                            // rebuilding workTimeContainer.
                            if (selectedCycles == null) {
                                selectedCycles = new ArrayList<>();
                            }
                            selectedCycles.add(mode.getKey());
                            if((mode.getChinese()).equals("不限")&&selectedCycles.size()>1) {
                                for (Object obj : options) {
                                    if (obj instanceof ChineseMode&&!(((ChineseMode) obj).getChinese()).equals("不限")) {
                                        (((ChineseMode) obj)).setSelected(false);
                                        selectedCycles.remove(((ChineseMode) obj).getKey());
                                    }
                                }
                                workTimeContainer.removeAllViews();
                                workTimeContainer.addView(createFilterChips(options,FILTER_TYPE_CYCLE));
                            }
                            if(selectedCycles.contains("99")&&selectedCycles.size()>1){
                               for (Object obj : options) {
                                    if (obj instanceof ChineseMode&&(((ChineseMode) obj).getChinese()).equals("不限")) {
                                        (((ChineseMode) obj)).setSelected(false);
                                        selectedCycles.remove(((ChineseMode) obj).getKey());
                                    }
                               }
                                workTimeContainer.removeAllViews();
                                workTimeContainer.addView(createFilterChips(options,FILTER_TYPE_CYCLE));
                            }
                        }
                    }
                    // Logs both key lists after every tap.
                    if(selectedCycles!=null){
                       Log.i("SelectedFilterCondition","filterCycleArray"+" ## "+selectedCycles.toString());
                    }
                    if(selectedWorkDays!=null){
                       Log.i("SelectedFilterCondition","filterWorkDayArray"+" ## "+selectedWorkDays.toString());
                    }
                }
            });
        }
        return mainLayout;
    }

    private View createHotWordView(List<SearchHotWordBean> hotWordBeans) {

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(DensityUtil.dp2px(context, 8), 0, DensityUtil.dp2px(context, 8), 0);
        LinearLayout rowLayout = new LinearLayout(context);

        int padding = 8;
        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, padding * 2);
        float tempWidth = 0;
        final LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < hotWordBeans.size(); i++) {
            final SearchHotWordBean searchHotWordBean = hotWordBeans.get(i);
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.search_hotgrid_item, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_name);
            tv.setText(searchHotWordBean.getKeywords());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ViewEventTracker.onClick(view);
                    // A tap only acts when the hosting context implements SearchBarCallback. It
                    // records an event, fills in the search text and searches at once.
                    if (context instanceof SearchBarCallback) {
                        com.obdatix.common.util.entity.StatisticsUtil.simpleStatisticsAction(context,"C0420004");
                        ((SearchBarCallback) context).setSearchText(searchHotWordBean.getKeywords());
                        ((SearchBarCallback) context).searchNow(searchHotWordBean.getKeywords());

                    }



                }
            });

            // The estimate is the measured text width plus the horizontal padding, one scaleX unit
            // per gap between characters, and the left and right margins.
            float textWidth =  (TextViewUtils.GetAllTextViewWidth(tv) + tv.getPaddingLeft() + tv.getPaddingRight() + (searchHotWordBean.getKeywords().length() - 1) * tv.getScaleX()) + (((LinearLayout.LayoutParams)tv.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams)tv.getLayoutParams()).rightMargin);
            tempWidth += textWidth;

            // A chip joins the current row while the running sum stays within screenWidth.
            // Otherwise the row is closed and the sum restarts at this chip's width. The last row
            // is added after the final keyword.
            if (screenWidth >= tempWidth) {
                rowLayout.addView(item);
            } else {
                mainLayout.addView(rowLayout);
                rowLayout = new LinearLayout(context);
                rowLayout.addView(item);
                tempWidth = textWidth;
            }

            if ((hotWordBeans.size() - 1) == i) {
                mainLayout.addView(rowLayout);
            }

        }

        return mainLayout;
    }

    public int getSpecifiedTownId() {
        // Returns the current area id, which changes with region and city selections.
        return specifiedTownId;
    }

    private void fetchPractices() {
        // Needs the builders prepared by loadPractices. sortRules, pageNum, pageSize, query and
        // specifiedTownId are always sent, even when empty; the other parameters only when set.
        Map<String, String> param = new HashMap<>();
        param.put("sortRules", sortKey);
        if(!TextUtils.isEmpty(cycleParam.toString())){
            param.put("practiceCycle", cycleParam.toString());
        }
        if(!TextUtils.isEmpty(workDaysParam.toString())){
            param.put("practiceWorkDays", workDaysParam.toString());
        }
        if(positionId!=0){
            param.put("positionId", String.valueOf(positionId));
        }
        if (!TextUtils.isEmpty(industryName )&&!industryName.equals("ALL")){
            param.put("industry", industryName );
        }
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("query", searchKey);
        param.put("specifiedTownId", String.valueOf(specifiedTownId));
        // The refreshTime from the last successful response is sent back on later requests,
        // including a page-0 reload after a filter change.
        if (!TextUtils.isEmpty(refreshTime)) {
            param.put("refreshTime", refreshTime);
        }
        ServiceFactory.create(JobApiService.class)
                .getInternListNew(param)
                .compose(new DefaultTransformer<>(context))
                .compose(this.<BaseResponse<PracticeMode>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<PracticeMode>>(context) {
                    @Override
                    public void onNext(BaseResponse<PracticeMode> modeBaseResponse) {
                        // A null or unsuccessful response shows a toast and then the error view.
                        // isAdded guards the view changes because the response may arrive after
                        // the fragment is detached.
                        if (null==modeBaseResponse) {
                            ToastUtils.showCustomizeToast(context, context.getResources()
                                    .getString(R.string.connect_server_fail_retry));
                            if (isAdded()) {
                                showLoadError();
                            }
                        } else if (!modeBaseResponse.getSuccess()) {
                            ToastUtils.showCustomizeToast(context, modeBaseResponse.getMsg() + "");
                            if (isAdded()) {
                                showLoadError();
                            }
                        } else {
                            PracticeMode practice = modeBaseResponse.getData();
                            // Null data disables load-more and shows the empty view, whatever the
                            // page.
                            if (practice == null) {
                                swipeRefreshLayout.setPullLoadEnable(false);
                                if (isAdded()) {
                                    showEmpty();
                                }
                            } else {
                                refreshTime = practice.refreshTime;
                                // An empty page disables load-more. On page 0 it means no results
                                // and shows the empty view; on later pages it only shows a
                                // no-more-data toast.
                                if (practice.getPracticeVOs() == null || practice.getPracticeVOs().size() == 0) {
                                    swipeRefreshLayout.setPullLoadEnable(false);
                                    if (pageNum == 0) {
                                        if (isAdded()) {
                                            showEmpty();
                                        }
                                    } else {
                                        ToastUtils.showCustomizeToast(context, context.getResources()
                                                .getString(R.string.no_more_data));
                                    }
                                } else {
                                    // The adapter is created on the first non-empty page. Each
                                    // page-0 load replaces its rows and attaches the tracking ids.
                                    if (practiceAdapter == null) {
                                        practiceAdapter = new PracticeAdapter(context, true);
                                        mainList.setAdapter(practiceAdapter);
                                    }
                                    if (pageNum == 0) {
                                        practiceAdapter.setPracticesModeList(practice.getPracticeVOs());
                                        practiceAdapter.setPositionIdEntity(trackPositionId);
                                    } else {
                                        practiceAdapter.getPracticesModeList().addAll(practice.getPracticeVOs());
                                    }
                                    practiceAdapter.notifyDataSetChanged();
                                    reportExposure(practice.getPracticeVOs());
                                    practicesList = practiceAdapter.getPracticesModeList();

                                    // More pages exist when the total exceeds the rows loaded so
                                    // far. Total 25 with pageNum 1 and 10 rows gives 10 + 10 = 20
                                    // < 25, so load-more stays on; pageNum 2 with 5 rows gives 25,
                                    // so it turns off.
                                    int total = practice.getTotalCount();
                                    int num = pageSize * pageNum;
                                    if (total > num + practice.getPracticeVOs().size()) {
                                        swipeRefreshLayout.setPullLoadEnable(true);
                                    } else {
                                        swipeRefreshLayout.setPullLoadEnable(false);
                                    }
                                    showList();
                                }
                            }
                        }
                    }

                    @Override public void onComplete() {
                        // Stops the loading animation and both swipe indicators once the request
                        // completes.
                        hideLoading();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (swipeRefreshLayout.isLoading()) {
                            swipeRefreshLayout.setLoading(false);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        // Runs the base handler first, then shows a toast and the error view.
                        super.onError(e);
                        ToastUtils.showCustomizeToast(context, context.getResources()
                                .getString(R.string.connect_server_fail_retry));
                        if (isAdded()) {
                            showLoadError();
                        }
                    }

                });
    }

    private void reportExposure(List<PracticesMode> modes) {
        // Reports one exposure event per row with a one-based overall index. With pageNum 1, the
        // first row gives 0 + 10 + 1 = 11 and the event id "P0340011". The numbering relies on
        // every earlier page holding pageSize rows.
        if(modes == null || modes.size() == 0){
            return;
        }
        List<QTStatisticsBean> eventList = new ArrayList<>();
        for (int i = 0; i < modes.size(); i++) {

            QTStatisticsBean statisticsBean = new QTStatisticsBean();
            statisticsBean.setPracticeId(modes.get(i).getPracticeId());
            String position_id = "P034" + String.format(Locale.US, "%04d", i+pageNum*pageSize+1);
            statisticsBean.setEventId(position_id);
            eventList.add(statisticsBean);

        }
        com.obdatix.common.util.entity.StatisticsUtil.simpleListStatisticsAction(context, eventList);
    }

    private void fetchFilterData() {
        // Sends an empty parameter map. A successful response replaces all four option lists and
        // the file cache, while a failure leaves the previous values. Popups already built keep
        // their old content, except the sort list, which receives sortOptions each time it opens.
        Map<String, String> param = new HashMap<>();

        ServiceFactory.create(JobApiService.class)
                .getInternFilter(param)
                .compose(new DefaultTransformer<>(context))
                .compose(this.<BaseResponse<InternFilterBean>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<InternFilterBean>>(context) {
                    @Override
                    public void onNext(BaseResponse<InternFilterBean> modeBaseResponse) {
                        if (null != modeBaseResponse &&modeBaseResponse.getSuccess()) {
                            filterData = modeBaseResponse.getData();
                            cycleOptions = filterData.getPracticeCycles();
                            sortOptions = filterData.getPracticeSortRules();
                            workDayOptions = filterData.getPracticeWorkDays();
                            industryOptions = filterData.getIndustryPosition();
                            FileUtils.saveInternFilterData(context,filterData);
                        }
                    }

                    @Override public void onComplete() {

                    }

                });
    }

    private void registerUpdateReceiver() {
        // Registered once, from onCreateView on the first inflation. It uses the same action as
        // CityChangeReceiver, so one broadcast reaches both receivers; this one always reloads
        // from page 0.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    pageNum = 0;
                    loadPractices();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_HOME_FRAGMENT_DATA");
            getContext().registerReceiver(updateReceiver, intentFilter);
        }

    }

    private void unregisterUpdateReceiver() {
        // Called from onDestroy. It unregisters only while getContext is non-null and clears the
        // field in either case.
        if (updateReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(updateReceiver);
            }

            updateReceiver = null;
        }
    }

    /**
     * Non-null only between registerUpdateReceiver and unregisterUpdateReceiver.
     */
    BroadcastReceiver updateReceiver = null;

    /**
     * Acts only when the fragment's cityId differs from the stored city id. The new id comes from
     * the cityId extra, or -1 when that extra is absent; with no extras at all, cityId keeps its
     * old value. -1 shows the closed view, and any other id becomes the area id and triggers a
     * reload.
     */
    class CityChangeReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (cityId != DBUtil.getCityId(HomePageInternFragment.this.context)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    cityId = bundle.getInt("cityId", -1);
                }
                if (cityId == -1) {
                    showCityClosed();
                } else {
                    specifiedTownId = cityId;
                    loadPractices();
                }
            }
        }
    }
}
