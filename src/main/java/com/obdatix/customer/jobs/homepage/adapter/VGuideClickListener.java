/*
 * Click handler for one guide page image. It records the click with the view tracker, then passes
 * the page position and jump entity it was built with to the adapter's handleItemClick.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class VGuideClickListener implements View.OnClickListener {

    private final int position;
    private final JumpEntity entity;
    private final VGuidePagerAdapter adapter;

    VGuideClickListener(VGuidePagerAdapter adapter, int position, JumpEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        adapter.handleItemClick(this.position, this.entity, v);
    }
}
