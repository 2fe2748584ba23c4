/*
 * Item-click listener that records each click and then forwards the four item-click values to
 * HomePageJianZhiFragment.onSearchHistoryItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageJianZhiItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageJianZhiFragment fragment;

    HomePageJianZhiItemClickListener(HomePageJianZhiFragment homePageJianZhiFragment) {
        this.fragment = homePageJianZhiFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l its row id, passed as received.
        fragment.onSearchHistoryItemClick(adapterView, view, n, l);
    }
}
