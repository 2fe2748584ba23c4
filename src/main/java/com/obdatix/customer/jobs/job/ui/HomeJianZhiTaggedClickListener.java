package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

/**
 * Binds one item, one TextView and one list at construction. Every click passes the same three to
 * toggleOption, so each option view needs its own instance.
 */
final class HomeJianZhiTaggedClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    private final Object item;

    private final TextView textView;

    private final List list;

    HomeJianZhiTaggedClickListener(HomeJianZhiActivity homeJianZhiActivity, Object item, TextView textView, List list) {
        this.activity = homeJianZhiActivity;
        this.item = item;
        this.textView = textView;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        activity.toggleOption(item, textView, list, view);
    }
}
