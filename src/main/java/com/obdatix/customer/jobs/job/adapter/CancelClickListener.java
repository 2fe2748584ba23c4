/*
 * Click handler tied to one SignBean: each click is reported to ViewEventTracker, then passed with
 * that bean to SignAdapter.onCancelClick, which opens the cancel screen for the bean's application
 * id.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.obdatix.customer.jobs.job.entity.SignBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class CancelClickListener implements View.OnClickListener{
    private final SignAdapter adapter;
    private final SignBean bean;

    CancelClickListener(SignAdapter adapter, SignBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick( View view) {
        ViewEventTracker.onClick(view);
        adapter.onCancelClick(bean, view);
    }

}
