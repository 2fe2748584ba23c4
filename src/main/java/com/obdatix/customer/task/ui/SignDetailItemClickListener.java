/*
 * Stateless item listener shared through the single INSTANCE, since the private constructor blocks
 * other instances. Each item click is reported to ViewEventTracker, then passed to the static
 * onRecommendItemClick of SignTaskDetailNewFragment.
 */
package com.obdatix.customer.task.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDetailItemClickListener implements AdapterView.OnItemClickListener {
    static final AdapterView.OnItemClickListener INSTANCE = new SignDetailItemClickListener();

    private SignDetailItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, i, l);
        SignTaskDetailNewFragment.onRecommendItemClick(adapterView, view, i, l);
    }
}
