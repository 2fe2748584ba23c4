package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Keeps the category id, area id and keyword given at construction. Every click passes those
 * values to onWorkItemClick, even if the fragment's current filters change later.
 */
final class HomePageJianZhiFilterItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageJianZhiFragment fragment;

    private final long categoryId;

    private final long areaId;

    private final String keyword;

    HomePageJianZhiFilterItemClickListener(HomePageJianZhiFragment homePageJianZhiFragment, long jId, long jId1, String s) {
        this.fragment = homePageJianZhiFragment;
        this.categoryId = jId;
        this.areaId = jId1;
        this.keyword = s;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        fragment.onWorkItemClick(categoryId, areaId, keyword, adapterView, view, n, l);
    }
}
