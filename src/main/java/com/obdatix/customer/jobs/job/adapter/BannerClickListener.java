/*
 * Click handler bound to one banner index: it reports the click to ViewEventTracker, then passes
 * the fixed position and the clicked view to SignSuccessBannerAdapter.onBannerClick.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class BannerClickListener implements View.OnClickListener {

    private final SignSuccessBannerAdapter adapter;
    private final int position;

    BannerClickListener(SignSuccessBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        adapter.onBannerClick(position, v);
    }
}
