/*
 * Click handler that keeps a header view holder and a Context: each click is reported to
 * ViewEventTracker, then handed with the stored Context and the clicked view to the holder's
 * onAdClicked.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ContextClickListener  implements View.OnClickListener{

    private final AtHomeHeadAdapter.HeadViewHolder holder;
    private final Context context;

    ContextClickListener(AtHomeHeadAdapter.HeadViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View adView) {
        ViewEventTracker.onClick(adView);
        holder.onAdClicked(context, adView);
    }
}
