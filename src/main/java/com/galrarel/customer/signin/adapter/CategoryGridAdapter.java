/*
 * Shows a grid of jump entries as images and records a statistics event for each one. Binding a
 * cell records a type-1 event, and clicking it records a type-0 event before passing the entry to
 * the listener. The switch in statisticItem maps the entry's jumpKey, and for downloads its param,
 * to a fixed event position under one track position. The two game entries attach the ad id parsed
 * from SignInInitializer.tuiaAdEgg.
 */
package com.galrarel.customer.signin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.HeaderFooterAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.quanovan.qimageloader.ImageLoaderHolder;

/**
 * @Des 分类列表
 */
public class CategoryGridAdapter extends HeaderFooterAdapter<JumpEntity, CategoryGridAdapter.ImageViewHolder> {
    /**
     * 埋点使用
     */
    private static TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480, 1020);
    /**
     * The listener is optional; clicks are still counted when it is null.
     */
    private RecommendListAdapter.ItemClickListener listener;

    @Override
    public ImageViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_grid_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(ImageViewHolder holder, final int position) {
        // The event is recorded on every bind, so a cell that scrolls out and back is counted
        // again.
        statisticItem(position, 1);

        ImageLoaderHolder.getLoader().displayImage(holder.image, getItemAt(position).image);
        holder.itemView.setOnClickListener(view -> {
            statisticItem(position, 0);
            if (listener != null) {
                listener.categoryListItemClick(getItemAt(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setItemClick(RecommendListAdapter.ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_im);
        }
    }

    private void statisticItem(int position, int type) {
        JumpEntity jumpEntity = getItemAt(position);
        // Keys other than the three cases report nothing.
        switch (jumpEntity.jumpKey) {
            case "USER_BIG_WHEEL_PAGE":
                // Big wheel uses event position 1 and gold egg uses 2; both share the egg id, so a
                // tuiaAdEgg of "123" sends ad id 123, while a null value gives -1 and a plain
                // event.
                statisticAdEvent(1, type, parseAdId(SignInInitializer.tuiaAdEgg));
                break;
            case "USER_GOLD_EGG_PAGE":
                statisticAdEvent(2, type, parseAdId(SignInInitializer.tuiaAdEgg));
                break;
            case "USER_DOWNLOAD_APP":
                // Download entries are told apart by a substring of param, with
                // "com.obdatix.tasktribe" checked first. A param matching neither reports nothing.
                if (jumpEntity.param.contains("com.obdatix.tasktribe")) {
                    statisticAdEvent(3, type, -1);
                } else if (jumpEntity.param.contains("com.obdatix.customer")) {
                    statisticAdEvent(4, type, -1);
                }
                break;
        }
    }

    /**
     * Reads an ad id; a missing or non-numeric value gives -1, a plain event with no ad id.
     */
    private static long parseAdId(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A type of 1 (the bind path) picks the ...P calls and any other value (clicks pass 0) picks
     * the ...C calls; an adId of -1 picks the variant without an ad id.
     */
    private void statisticAdEvent(int position, int type, long adId) {
        if (type == 1) {
            if (adId != -1) {
                EventStatistics.statisticADEventActionP(trackPosition, position, adId);
            } else {
                EventStatistics.statisticEventActionP(trackPosition, position);
            }
        } else {
            if (adId != -1) {
                EventStatistics.statisticADEventActionC(trackPosition, position, adId);
            } else {
                EventStatistics.statisticEventActionC(trackPosition, position);
            }
        }
    }
}
