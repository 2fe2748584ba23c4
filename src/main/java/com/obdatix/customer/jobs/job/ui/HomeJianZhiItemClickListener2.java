/*
 * Item-click listener that pairs every list click with the LeftListAdapter captured at
 * construction, records it, then calls HomeJianZhiActivity.onRightCategoryClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.LeftListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiItemClickListener2 implements AdapterView.OnItemClickListener {

    private final HomeJianZhiActivity activity;

    /**
     * Passed on every click as given here, which may differ from the adapter attached to the
     * clicked AdapterView.
     */
    private final LeftListAdapter leftAdapter;

    HomeJianZhiItemClickListener2(HomeJianZhiActivity homeJianZhiActivity, LeftListAdapter leftAdapter) {
        this.activity = homeJianZhiActivity;
        this.leftAdapter = leftAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        // Argument order is adapter first, then the four standard item-click values unchanged.
        activity.onRightCategoryClick(leftAdapter, adapterView, view, position, id);
    }

}
