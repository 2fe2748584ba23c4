/*
 * Feeds the search hint screen. On start it requests a default hint, hot hints and recommendations
 * from the server and reads locally stored search history. History is kept in searchHistoryItems,
 * loaded from the same "search_history" file that PartJobListPresenter reads. saveKeyWord writes
 * the whole list back after each search. Each remote request unwraps the response data and hands
 * it straight to the view.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.FileUtils;
import com.obdatix.customer.jobs.job.contract.SearchHintContract;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHintPresenter extends BasePresenter<SearchHintContract.SearchHintView> implements SearchHintContract.SearchHintPresenter {

    /**
     * Starts empty so saveKeyWord works before any history file exists; getHistoryData replaces it
     * with the stored list.
     */
    private List<SearchHistoryItemBean> searchHistoryItems = new ArrayList<>();

    /**
     * The bundle is accepted but not read.
     */
    public SearchHintPresenter(SearchHintContract.SearchHintView view, Bundle bundle) {
        super(view);
    }

    @Override
    public void task() {
        // The three requests run independently, so their results may reach the view in any order.
        loadHintDefault();
        loadHintHot();
        getHistoryData();
        getRecommendPerfect();
    }

    @Override
    public void getHistoryData() {
        // With no stored file, the history section is hidden and the in-memory list keeps its
        // previous contents.
        SearchHistoryBean localHistoryAll = (SearchHistoryBean) FileUtils.GetLocalFile(mView.getViewActivity(), "search_history");
        if (localHistoryAll != null) {
            List<HintDefaultEntity> historyItems = new ArrayList<>();
            // The stored list becomes the working list, so later saves edit it and write it back.
            searchHistoryItems = localHistoryAll.getHistoryName();
            for (SearchHistoryItemBean x : searchHistoryItems) {
                historyItems.add(new HintDefaultEntity(x.getHistoryName()));
            }
            mView.onHistoryDataInited(historyItems);
        } else {
            mView.setShowHistory(false);
        }
    }

    @Override
    public void clearHistory() {
        FileUtils.CleanFile(mView.getViewActivity(), "search_history");
        searchHistoryItems.clear();
        // Reloads from storage after the file has been removed, so the view reflects what remains
        // stored.
        getHistoryData();
    }

    @Override
    public void saveKeyWord(String key) {
        SearchHistoryItemBean historyItemEntity = new SearchHistoryItemBean();
        historyItemEntity.setType(0);
        historyItemEntity.setHistoryName(key);
        // Duplicates are decided by the bean's equals; a repeated keyword moves to the front, and
        // the list is capped at 9 by dropping the oldest entry.
        if (searchHistoryItems.contains(historyItemEntity)) {
            searchHistoryItems.remove(historyItemEntity);
        }
        searchHistoryItems.add(0, historyItemEntity);
        if (searchHistoryItems.size() > 9) {
            searchHistoryItems.remove(searchHistoryItems.size() - 1);
        }
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setHistoryName(searchHistoryItems);
        historyBean.setKeyName("history");
        // A fresh bean wraps the list and replaces the stored history on every save.
        FileUtils.SaveLocalFile(mView.getViewActivity(), historyBean, "search_history");
    }

    @Override
    public void getRecommendPerfect() {
        Map<String, String> params = new HashMap<>();
        ServiceFactory.create(JobApiService.class).requestPerfectRecommend(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<JumpEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<JumpEntity> basicEntities) {
                        mView.showPerfectRecommend(basicEntities);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadHintDefault() {
        Map<String, String> params = new HashMap<>();
        ServiceFactory.create(JobApiService.class).requestHintDefaut(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<HintDefaultEntity>(mView.getViewActivity()) {
                    @Override
                    public void onNext(HintDefaultEntity hintDefaultEntity) {
                        // Only the hint's name is passed to the view.
                        mView.setHintDefault(hintDefaultEntity.name);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadHintHot() {
        Map<String, String> params = new HashMap<>();
        ServiceFactory.create(JobApiService.class).requestHintHot(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<ArrayList<HintDefaultEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(ArrayList<HintDefaultEntity> basicEntities) {
                        mView.setHintHot(basicEntities);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
