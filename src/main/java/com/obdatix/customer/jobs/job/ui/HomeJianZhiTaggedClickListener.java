package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

/**
 * Binds one tag, one TextView and one list at construction. Every click passes the same three to
 * toggleOption, so each option view needs its own instance.
 */
final class HomeJianZhiTaggedClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    private final Object tag;

    private final TextView textView;

    private final List list;

    HomeJianZhiTaggedClickListener(HomeJianZhiActivity homeJianZhiActivity, Object object, TextView textView1, List list1) {
        this.activity = homeJianZhiActivity;
        this.tag = object;
        this.textView = textView1;
        this.list = list1;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        activity.toggleOption(tag, textView, list, view);
    }
}
