/*
 * Click listener for one filter tag: it reports the click to ViewEventTracker, then hands the
 * tag's data back to TaskFilterView.handleTagClick.
 */
package com.obdatix.customer.task.component;

import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

final class FilterClickListener implements View.OnClickListener {

    private final TaskFilterView filterView;
    private final Object bean;
    private final TextView textView;
    private final List selectIds;

    FilterClickListener(TaskFilterView filterView, Object bean, TextView textView, List selectIds) {
        this.filterView = filterView;
        this.bean = bean;
        this.textView = textView;
        this.selectIds = selectIds;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        // bean, textView and selectIds are fixed when the listener is built, so each tag carries
        // its own data; selectIds is the same list reference the caller passed in.
        filterView.handleTagClick(bean, textView, selectIds, v);

    }
}
