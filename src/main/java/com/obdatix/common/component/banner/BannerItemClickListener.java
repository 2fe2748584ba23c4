/*
 * Records the click with ViewEventTracker, then passes the clicked entity, the whole list it came
 * from and the view to BannerView.onItemClick, which uses the list to work out the entity's index.
 */
package com.obdatix.common.component.banner;

import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

final class BannerItemClickListener implements View.OnClickListener {
    private final BannerView bannerView;
    private final JumpEntity entity;
    private final List entities;

    BannerItemClickListener(BannerView bannerView, JumpEntity entity, List entities) {
        this.bannerView = bannerView;
        this.entity = entity;
        this.entities = entities;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        this.bannerView.onItemClick(this.entity, this.entities, v);
    }
}
