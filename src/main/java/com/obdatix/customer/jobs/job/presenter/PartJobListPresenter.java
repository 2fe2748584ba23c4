/*
 * Drives the part-time job list screen. It builds filter and paging parameters from its own fields
 * and from the view, then requests one page of jobs. Each page is split into job rows and ad rows
 * for exposure statistics, operation-slot ads are merged in at server-given indices, and the
 * combined list is pushed to the view. initData must run before requestPartJobList because it
 * rebuilds the area and clearing-form strings that the request reads. Reload and load-more both go
 * through initData, after resetting or advancing pageNo, loadedCount and the ad state. In search
 * mode only locally stored search history is loaded at start.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.SearchContract;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PartJobListPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {
    private String sortRules = "";
    private StringBuilder areaIds;
    private String query;
    private String sexType;
    private boolean fromSearch;
    private StringBuilder clearingForms;
    private int viewType;
    private int pageNo = 1;
    /**
     * Counter bumped for each list request; a response whose captured number no longer matches is
     * dropped, so only the newest request updates the view.
     */
    private int requestSeq;
    private int pageSize = 20;
    private int classificationId;
    private int classLevel;
    private String tagId = "0";
    private String workTime = "";
    private boolean refreshed = false;

    private SearchHistoryBean searchHistory;
    private List<SearchHistoryItemBean> historyItems;

    /**
     * works is the list shown, including inserted ads. jobItems and adItems accumulate across
     * pages from page 1, while jobItemsAll and adItemsAll are refilled per page and jobItemsAll is
     * emptied after each exposure report.
     */
    private List<WorkEntity> works = new ArrayList<>(), jobItems, adItems, jobItemsAll, adItemsAll;

    private TrackPositionIdEntity trackPosition;
    public long positionIdFirst, positionIdSecond;

    /**
     * Operation-slot type sent with the ad request; the constructor sets it non-zero for only one
     * classification, and at zero both ad loading and ad insertion are skipped.
     */
    private int adPosition = 0;
    /**
     * Rows returned so far for the current filter, compared with the server total to decide
     * whether more pages exist.
     */
    private int loadedCount;//加载条数
    /**
     * Set once a page has been applied; insertAdItems waits for it so ads are not placed into a
     * list that has not loaded.
     */
    private boolean dataLoaded = false;
    /**
     * Ad indices still waiting for insertion, in server order; an index leaves this list once
     * works is long enough to place it.
     */
    private ArrayList<Integer> adPositions = new ArrayList<Integer>();
    /**
     * Ad rows keyed by their target index; while it is non-empty loadAdItems skips the request,
     * and setListReload clears it.
     */
    private SparseArray<WorkEntity> adWorks = new SparseArray();

    public PartJobListPresenter(SearchContract.SearchView view, Bundle bundle) {
        super(view);
        if (bundle != null) {
            /* 是否从搜索进入 */
            fromSearch = bundle.getBoolean("isFromSearch", false);
            /* 搜索关键字 */
            query = bundle.getString("searchKey", "");
            viewType = bundle.getInt("viewType", 0);
            /* 分类id */
            classificationId = bundle.getInt("classificationId", 0);
            /* 分类级别 */
            classLevel = bundle.getInt("classLevel");
            positionIdFirst = bundle.getLong("positionIdFir");
            positionIdSecond = bundle.getLong("positionIdSec");

            // Passed to the view with every addData call.
            trackPosition = new TrackPositionIdEntity(positionIdFirst, positionIdSecond);

            ViewEventTracker.intervalMillis = positionIdFirst;

            /* 运营位类型 */
            adPosition = classificationId == 10197 ? 86 : 0;
        }
    }

    @Override
    public void task() {
        // The view is initialised before the city check, so the screen is set up even when the
        // city is closed; in search mode only local history is loaded and no list request is made
        // here.
        mView.initView(fromSearch, query, positionIdFirst, positionIdSecond, tagId);
        if (!DBUtil.isCityOpen(mView.getViewActivity())) {
            //城市不开放
            mView.cityHasNotOpen();
        } else {
            if (fromSearch) {
                loadSearchHistory();
            } else {
                mView.setRefreshing(true);
                getInitSortList();
                initData();
            }
        }

    }


    @Override
    public void getInitSortList() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the returned header is shown and also written to local
        // storage.
        ServiceFactory.create(JobApiService.class).getPartJobInitList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<WorkListHeaderEntity>(mView.getViewActivity()) {
                    @Override
                    public void onNext(WorkListHeaderEntity workListHeaderEntity) {
                        mView.onGetInitSortList(workListHeaderEntity);
                        FileUtils.SaveLocalWorkClass(mView.getViewActivity(), workListHeaderEntity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Assembles query parameters, leaving out empty or zero filters, and fetches one page. areaIds
     * and clearingForms are dereferenced, so this must only be reached through initData, which
     * rebuilds them first.
     */
    private void requestPartJobList() {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sortRules)) {
            params.put("sortRules", sortRules);
        }
        if (!TextUtils.isEmpty(areaIds.toString())) {
            params.put("areaIds", areaIds.toString());
        }
        if (classificationId != 0) {
            params.put("classId", classificationId + "");
        }
        if (classLevel != 0) {
            params.put("classLevel", classLevel + "");
        }
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        if (!StringUtils.isEmpty(sexType)) {
            params.put("sexRequire", sexType + "");
        }
        if (!StringUtils.isEmpty(clearingForms.toString())) {
            params.put("clearingForms", clearingForms.toString());
        }
        // A tag of "0" is treated the same as no tag.
        if (!StringUtils.isEmpty(tagId) && !tagId.equals("0")) {
            params.put("tagId", tagId);
        }
        params.put("longitude", SPUtil.getLongitude(mView.getViewActivity()) + "");
        params.put("latitude", SPUtil.getLatitude(mView.getViewActivity()) + "");
        if (!TextUtils.isEmpty(workTime)) {
            params.put("workTime", workTime);
        }
        params.put("lableNewFlag", String.valueOf(true));
        // Capturing the incremented counter lets a later filter change supersede a slower earlier
        // request.
        final int seq = ++requestSeq;
        ServiceFactory.create(JobApiService.class).getPartJobList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        // Stale responses are ignored entirely, including their failure handling.
                        if (seq != requestSeq) return;
                        if (!baseResponse.getSuccess()) {
                            ToastUtils.showCustomizeToast(mView.getViewActivity(), baseResponse.getMsg() + "");
                            if (mView.isAdded()) {
                                mView.setNetError();
                            }
                            return;
                        }

                        WorkListEntity workListEntity = baseResponse.getData();
                        if (workListEntity == null) {
                            mView.setPullLoadEnable(false);
                            if (mView.isAdded()) {
                                mView.setNoData();
                            }
                            return;
                        }
                        List<WorkEntity> results = workListEntity.getResults();
                        if (results == null || results.size() == 0) {
                            mView.setPullLoadEnable(false);
                            // An empty first page means the filter has no results; an empty later
                            // page just ends paging with a toast.
                            if (pageNo == 1) {
                                if (mView.isAdded()) {
                                    mView.setNoData();
                                }
                            } else {
                                ToastUtils.showCustomizeToast(mView.getViewActivity(), mView.getViewActivity().getResources().getString(R.string.no_more_data));
                            }
                            return;
                        }

                        // Classified before works changes, so exposure statistics see only this
                        // response's rows and never inserted ads.
                        classifyEntities(results);
                        if (pageNo == 1) {
                            // Page 1 replaces the list and clears the adapter; later pages append,
                            // so ads already inserted keep their indices.
                            PartJobListPresenter.this.works = results;
                            mView.setAdapterNull();
                            refreshed = true;
                        } else {
                            PartJobListPresenter.this.works.addAll(results);
                        }

                        // Must be set before insertAdItems, which waits for it; insertion passes
                        // false because addData below pushes the list anyway.
                        dataLoaded = true;
                        //插入广告位
                        insertAdItems(false);

                        // More pages exist while the total exceeds the rows loaded including this
                        // page, e.g. total 45, loadedCount 40 and 5 results gives 45 > 45, which
                        // is false, so load-more is disabled.
                        if (workListEntity.getTotalCount() > (loadedCount + results.size())) {
                            mView.setPullLoadEnable(true);
                        } else {
                            mView.setPullLoadEnable(false);
                        }
                        loadedCount += results.size();
                        addData();
                        if (pageNo == 1) {
                            // The ad data set is added to the view only with the first page.
                            mView.addAdDataSet();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors from superseded requests are ignored as well.
                        if (seq != requestSeq) return;
                        // Rolls back the load-more increment so the next load-more asks for the
                        // same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (mView.getViewActivity() != null) {
                            //提示 重新连接服务器
                            ToastUtils.showCustomizeToast(mView.getViewActivity(), mView.getViewActivity().getResources().getString(R.string.connect_server_fail_retry));

                            if (mView.isAdded()) {
                                mView.setNetError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Has no sequence check, so every completed request ends the view's
                        // loading state.
                        mView.onLoadComplete();
                    }
                });
    }

    /**
     * 获取广告
     */
    private void loadAdItems() {
        // Fetches ads only when a slot type is configured and none are cached.
        if (adPosition > 0 && adWorks.size() == 0) {
            ServiceFactory.create(JobApiService.class).getInsertData(adPosition)
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<JumpEntity>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<List<JumpEntity>> baseResponse) {
                            List<JumpEntity> jumpEntity;
                            // A missing, failed or empty response leaves the ad state untouched.
                            if (baseResponse == null || !baseResponse.getSuccess() || !ListUtils.isNotEmpty(jumpEntity = baseResponse.getData())) {
                                return;
                            }
                            WorkEntity workEntity = null;
                            for (JumpEntity item : jumpEntity) {
                                workEntity = new WorkEntity();
                                workEntity.setObjectType(2);
                                workEntity.setResourceLocation(item);
                                // The location, truncated to int, is both the map key and the
                                // target index in works.
                                adWorks.put((int) item.location, workEntity);
                                adPositions.add((int) item.location);
                            }

                            // Passing true refreshes the view if a page is already shown; before
                            // the first page dataLoaded is false, so the ads wait for it.
                            insertAdItems(true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 插入广告
     *
     * @param notifyData 插入后是否刷新列表
     */
    private void insertAdItems(boolean notifyData) {
        try {
            // Ads need both a loaded list and pending indices.
            if (!dataLoaded || adPosition <= 0 || !ListUtils.isNotEmpty(adPositions)) {
                //数据未返回或adPosition未配置
                return;
            }

            WorkEntity workEntity = null;
            Iterator<Integer> it = adPositions.iterator();
            // Indices are positions in the combined list and are applied in stored order; each
            // insert shifts the later rows. The loop stops at the first index past the current
            // end, leaving it and every later index for a later page. E.g. 20 rows and indices [3,
            // 25]: the ad goes to index 3, making 21 rows, then 25 >= 21 stops the loop.
            while (it.hasNext()) {
                int position = it.next();
                if (position >= works.size()) {
                    break;
                }
                workEntity = adWorks.get(position);
                if (workEntity != null) {
                    works.add(position, workEntity);
                }
                // Removed even when no ad is stored for it, so each index is handled once.
                it.remove();
            }
            if (notifyData && ListUtils.isNotEmpty(works)) {
                addData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        // Offline: undo any load-more increment and show the network error without making a
        // request.
        if (!NetworkUtil.isNetWork(mView.getViewActivity())) {
            if (pageNo > 1) {
                pageNo--;
            }
            mView.hideProgress();
            mView.setNetError();
            return;
        }

        // Called on every load but only requests while no ads are cached.
        loadAdItems();

        // Joins the selected area ids other than "0" with commas in the order the view's map
        // returns them, e.g. values "12", "0", "7" give "12,7".
        areaIds = new StringBuilder();
        Collection<String> area = mView.getAreaId().values();
        for (String mAreaId : area) {
            if (!mAreaId.equals("0")) {
                areaIds.append(mAreaId + ",");
            }
        }
        // Drops the trailing comma left by the loop.
        if (areaIds.length() > 0 && areaIds.lastIndexOf(",") != -1) {
            areaIds.deleteCharAt(areaIds.lastIndexOf(","));
        }

        // Same joining for clearing forms, skipping "99".
        clearingForms = new StringBuilder();
        List<String> selectedId = mView.getClearingForm();
        if (selectedId.size() > 0) {
            for (int i = 0; i < selectedId.size(); i++) {
                if ((!selectedId.get(i).equals("99"))) {
                    clearingForms.append(selectedId.get(i) + ",");
                }
            }
        }
        if (clearingForms.length() > 0 && clearingForms.lastIndexOf(",") >= 0 && clearingForms.lastIndexOf(",") < clearingForms.length()) {
            clearingForms.deleteCharAt(clearingForms.lastIndexOf(","));
        }
        requestPartJobList();
    }

    /**
     * Page 1 clears the accumulated lists so job indices restart with the new result set.
     */
    private void classifyEntities(List<WorkEntity> originEntities) {
        if (pageNo == 1) {
            if (adItems != null) {
                adItems.clear();
            }
            if (adItemsAll != null) {
                adItemsAll.clear();
            }
            if (jobItems != null) {
                jobItems.clear();
            }
            if (jobItemsAll != null) {
                jobItemsAll.clear();
            }
        }
        for (WorkEntity item : originEntities) {
            // objectType 2 marks an ad row, the same value loadAdItems gives the ads it inserts.
            if (item.getObjectType() == 2) {
                if (adItems == null) {
                    adItems = new ArrayList<>();
                }
                if (adItemsAll == null) {
                    adItemsAll = new ArrayList<>();
                }
                adItems.add(item);
                adItemsAll.add(item);
            } else {
                if (jobItems == null) {
                    jobItems = new ArrayList<>();
                }
                if (jobItemsAll == null) {
                    jobItemsAll = new ArrayList<>();
                }
                jobItems.add(item);
                jobItemsAll.add(item);
            }
        }
        // Reports only this page, because jobItemsAll is emptied after each report.
        reportExposure(jobItemsAll);
    }

    private void reportExposure(List<WorkEntity> jobItemsAll) {

        if (!ListUtils.isEmpty(jobItemsAll)) {
            QTStatisticsBean bean;
            List<QTStatisticsBean> beans = new ArrayList<>();
            for (int i = 0; i < jobItemsAll.size(); i++) {
                bean = new QTStatisticsBean();
                // On later pages the index is offset by the jobs of earlier pages. jobItems already
                // includes the current page's jobs, so those are subtracted.
                int index = pageNo == 1 ? i + 1 : jobItems.size() - jobItemsAll.size() + i + 1;
                // The index is zero-padded to four digits and appended to a prefix chosen by
                // viewType; e.g. page 2 with 18 earlier jobs and 20 new ones gives indices 19 to
                // 38, the first being event 0019.
                String eventNo = String.format(Locale.US, "%04d", index);
                if (viewType == 1) {
                    bean.setEventId("P043" + eventNo);
                } else {
                    bean.setEventId("P047" + eventNo);
                }
                bean.setPartJobId(jobItemsAll.get(i).getPartJobId());
                beans.add(bean);
            }
            // Emptied so the next page reports only its own jobs and the offset above stays
            // correct.
            jobItemsAll.clear();
            StatisticsUtil.simpleListStatisticsAction(mView.getViewActivity(), beans);
        }
    }

    @Override
    public void statisticsListClick(WorkEntity entity) {
        // The position counts job rows only, so ads in the shown list do not shift it; an entity
        // not in jobItems gives -1 and event number 0000.
        int position = jobItems.indexOf(entity);
        StringBuilder builder = new StringBuilder();
        if (viewType == 1) {
            builder.append("C043");
        } else {
            builder.append("C047");
        }
        String eventNo = String.format(Locale.US, "%04d", position + 1);
        StatisticsUtil.simpleStatisticsPartJobIdAction(mView.getViewActivity(),
                builder.append(eventNo).toString(),
                entity.getPartJobId());
    }

    private void loadSearchHistory() {
        // With no stored history, historyItems keeps its previous value and the view is given a
        // null bean.
        searchHistory = (SearchHistoryBean) FileUtils.GetLocalFile(mView.getViewActivity(), "search_history");
        if (searchHistory != null) {
            historyItems = searchHistory.getHistoryName();
        }
        mView.onHistoryDataInited(searchHistory, historyItems);
    }

    @Override
    public boolean hasNotRefresh() {
        // True once a first page has been applied; nothing here resets it.
        return refreshed;
    }

    @Override
    public void clearHistory() {
        // Returns without touching storage when no history is held in memory.
        if (ListUtils.isEmpty(historyItems)) {
            return;
        }
        FileUtils.CleanFile(mView.getViewActivity(), "search_history");
        historyItems.clear();
        searchHistory = null;
        loadSearchHistory();
    }

    @Override
    public void saveHistory(String keyword) {
        SearchHistoryItemBean historyItemEntity = new SearchHistoryItemBean();
        historyItemEntity.setType(0);
        historyItemEntity.setHistoryName(keyword);
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        // Duplicates are found through the item bean's equals, so a repeated keyword moves to the
        // front instead of appearing twice; the list keeps at most 10 entries by dropping the
        // oldest.
        if (historyItems.contains(historyItemEntity)) {
            historyItems.remove(historyItemEntity);
        }
        historyItems.add(0, historyItemEntity);
        if (historyItems.size() > 10) {
            historyItems.remove(historyItems.size() - 1);
        }
        if (searchHistory == null) {
            searchHistory = new SearchHistoryBean();
        }
        searchHistory.setHistoryName(historyItems);
        searchHistory.setKeyName("history");
        if (mView.getViewActivity() != null) {
        }
    }

    @Override
    public void deleteHistory(SearchHistoryItemBean historyItem) {
        if (historyItems.contains(historyItem)) {
            historyItems.remove(historyItem);
        }
        if (mView.getViewActivity() != null) {
        }
    }

    public void addData() {
        // An empty list switches the view to its no-data state instead of pushing rows.
        if (ListUtils.isEmpty(works)) {
            mView.setNoData();
            return;
        } else {
            mView.setDataSuccess();
        }

        // Pushes the whole list each time, not only the new page.
        mView.addData(works, trackPosition);
    }

    // -------------------------------------------------------  分割线 ---------------------------------------------------

    @Override
    public void getHotKeyWords() {
    }

    @Override
    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    @Override
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    @Override
    public void setListReload() {
        // Resets paging and the ad cache so ads are fetched again and reinserted from the first
        // page.
        loadedCount = 0;
        dataLoaded = false;
        adPositions.clear();
        adWorks.clear();
        setPageNo(1);
        initData();
    }

    @Override
    public void setListLoadMore() {
        // Advanced before the request; initData and the error path undo it when the page cannot be
        // loaded.
        pageNo++;
        initData();
    }

    @Override
    public void setSortRules(String sortRules) {
        this.sortRules = sortRules;
    }
}
