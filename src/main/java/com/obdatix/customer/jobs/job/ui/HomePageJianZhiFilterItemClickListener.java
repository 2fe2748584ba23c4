package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Keeps the first and second position ids and the tag id given at construction. Every click passes those
 * values to onWorkItemClick, even if the fragment's current filters change later.
 */
final class HomePageJianZhiFilterItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageJianZhiFragment fragment;

    private final long positionIdFirst;

    private final long positionIdSecond;

    private final String tagId;

    HomePageJianZhiFilterItemClickListener(HomePageJianZhiFragment homePageJianZhiFragment, long positionIdFirst, long positionIdSecond, String tagId) {
        this.fragment = homePageJianZhiFragment;
        this.positionIdFirst = positionIdFirst;
        this.positionIdSecond = positionIdSecond;
        this.tagId = tagId;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        fragment.onWorkItemClick(positionIdFirst, positionIdSecond, tagId, adapterView, view, position, id);
    }
}
