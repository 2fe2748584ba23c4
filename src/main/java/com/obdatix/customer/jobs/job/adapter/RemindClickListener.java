/*
 * Click handler tied to one SignBean: it reports the click to ViewEventTracker, then calls
 * SignAdapter.onRemindClick, which opens the pay-reminder confirmation dialog for the bean's
 * application id.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.obdatix.customer.jobs.job.entity.SignBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class RemindClickListener implements View.OnClickListener {

    private final SignAdapter adapter;
    private final SignBean bean;

    RemindClickListener(SignAdapter adapter, SignBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        adapter.onRemindClick(bean, view);
    }
}
