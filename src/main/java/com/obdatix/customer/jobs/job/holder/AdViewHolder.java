/*
 * Shows a native express ad inside a job list row and reports exposure and click events for it.
 * render first asks ExpressAdManager for a view already cached for the row position. If one
 * exists, it moves that view into this row's container and reports an exposure. Otherwise it asks
 * the manager to load an ad, sets click and render listeners, starts rendering and caches the
 * rendered view through putView, so the next bind of that position takes the cached path. A
 * dislike choice removes the ad from the manager and tells the adapter callback to drop the row.
 */
package com.obdatix.customer.jobs.job.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter3;
import com.obdatix.customer.jobs.job.util.ExpressAdManager;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    private ViewGroup adContainer;

    /**
     * Replaced on every render call, so callbacks from an earlier load read whichever adapter
     * callback was set last through AdViewHolder.this.adapter.
     */
    private JobListAdapter3.ItemRemoveCallback adapter;
    private TrackPositionIdEntity trackPosition;

    /**
     * isFirstAd picks which of two TrackPositionIdEntity id pairs this holder reports under for
     * its whole lifetime. Rebinding the holder to a different position does not change it.
     */
    public AdViewHolder(Activity activity, View view, boolean isFirstAd) {
        super(view);
        this.activity = activity;
        adContainer = view.findViewById(R.id.content);
        if (isFirstAd) {
            trackPosition = new TrackPositionIdEntity(1008L, 1003L);
        } else {
            trackPosition = new TrackPositionIdEntity(1008L, 1004L);
        }
    }

    /**
     * 展示已缓存的广告视图，没有时加载并渲染广告
     */
    public void render(int position, ExpressAdManager expressAd, JobListAdapter3.ItemRemoveCallback adapter) {
        this.adapter = adapter;
        // Every Long.parseLong below requires getAdCodeId to return decimal digits. Anything else
        // throws NumberFormatException on the UI thread.
        View adView = expressAd.getView(position);
        if (adView != null) {
            // A cached view with no parent can be added directly after clearing the container.
            if (adView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                EventStatistics.statisticPangolinEventActionP(trackPosition, expressAd.getTrackerId(position),
                        Long.parseLong(expressAd.getAdCodeId(position)));
            } else if (adView.getParent() != adContainer) {
                adContainer.removeAllViews();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                adContainer.addView(adView);
                EventStatistics.statisticPangolinEventActionP(trackPosition, expressAd.getTrackerId(position),
                        Long.parseLong(expressAd.getAdCodeId(position)));
            } else {
                EventStatistics.statisticPangolinEventActionP(trackPosition, expressAd.getTrackerId(position),
                        Long.parseLong(expressAd.getAdCodeId(position)));
            }
        } else {
            // The callbacks capture position and expressAd from this call, and each later event
            // uses them.
            expressAd.getExpressAd(position, adContainer.getContext(), new ExpressAdManager.ExpressAdCallback() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onNativeExpressAdLoad(TTNativeExpressAd mTTAd) {
                    if (mTTAd != null) {
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                EventStatistics.statisticPangolinEventActionC(trackPosition, expressAd.getTrackerId(position),
                                        Long.parseLong(expressAd.getAdCodeId(position)));
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            // The rendered view replaces whatever the container showed and is
                            // cached under the position. Without putView, every rebind would load
                            // a new ad.
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                                expressAd.putView(position, view);
                            }
                        });
                        //调用render开始渲染广告
                        mTTAd.render();
                        // The exposure is reported right after render() is requested, before
                        // onRenderSuccess confirms a view exists.
                        EventStatistics.statisticPangolinEventActionP(trackPosition, expressAd.getTrackerId(position),
                                Long.parseLong(expressAd.getAdCodeId(position)));
                        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {//设置dislike弹窗
                            @Override
                            public void onSelected(int index, String value) {
                                // The ad is dropped from the manager before notifying, so
                                // getSize() already reflects the removal. For example, if 10
                                // entries remain and position is 3, the callback is told 7 items
                                // follow the removed row.
                                expressAd.removeFormPosition(position);
                                AdViewHolder.this.adapter.notifyItemRemoved(position, expressAd.getSize() - position);
                                // The click event reuses the tracker id with 4 added and is read
                                // after removeFormPosition has run.
                                EventStatistics.statisticPangolinEventActionC(trackPosition, expressAd.getTrackerId(position)+4, Long.parseLong(expressAd.getAdCodeId(position)));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }
}
