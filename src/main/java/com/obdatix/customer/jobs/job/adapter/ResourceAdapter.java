/*
 * Lays out resource entries (JumpEntity) in a three-column vlayout grid. Each cell shows a title,
 * a subtitle and a rounded image. Tapping a cell jumps to its entry and records a click event, and
 * each attach to the window records an exposure. Both events use the same position ids and the
 * entry's 0-based index.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class ResourceAdapter extends DelegateListAdapter<JumpEntity> {
    private static final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1002L);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        // With auto-expand off, cells in a short last row are not widened to fill it.
        gridLayoutHelper.setAutoExpand(false);

        return gridLayoutHelper;
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ResourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_res, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder,position);
        // Only the first three cells, which form the top row, get horizontal padding: 16dp on the
        // outer side of the first and third, and 8dp on both sides of the middle one. Later
        // positions keep whatever padding they already have.
        if (position == 0) {
            holder.itemView.setPadding(DensityUtil.dp2px(holder.itemView.getContext(), 16), 0, 0, 0);
        } else if (position == 1) {
            holder.itemView.setPadding(DensityUtil.dp2px(holder.itemView.getContext(), 8), 0, DensityUtil.dp2px(holder.itemView.getContext(), 8), 0);
        } else if (position == 2) {
            holder.itemView.setPadding(0, 0, DensityUtil.dp2px(holder.itemView.getContext(), 16), 0);
        }
        if (holder instanceof ResourceViewHolder) {
            ((ResourceViewHolder) holder).render(items.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses one view type taken from the fragment, so all cells share the same pool
        // of holders.
        return AtHomeJobFragment.resSlotType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Each time a cell comes on screen it reports an exposure for its entry.
        if (holder instanceof ResourceViewHolder) {
            ((ResourceViewHolder) holder).show();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }



    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView titleView;
        private TextView contentView;
        /**
         * Index of the bound entry, used by the click event and by show().
         */
        private int position;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }

        public void render(final JumpEntity entity, final int position) {
            this.position = position;
            titleView.setText(entity.title);
            contentView.setText(entity.subTitle);
            if (!TextUtils.isEmpty(entity.image)) {
                // Corners are rounded with an 8dp radius. With no image URL, the image is cleared
                // so a recycled holder does not keep the previous one.
                ImageLoaderHolder.getLoader().displayRoundCornersImage(image, entity.image, DensityUtil.dp2px(itemView.getContext(), 8), 0);
            } else {
                image.setImageDrawable(null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                   // Jumps first, then records the click with the 0-based index.
                   JumpUtil.jump(v.getContext(),entity);

                    //c 埋点，点击
                    EventStatistics.statisticNewEventActionC(trackPosition, position,entity);
                }
            });

        }

        public void show() {
            if (items == null) {
                return;
            }
            // Guarded so that an index left over from a longer list is never read.
            if (position < items.size()) {
                // 埋点曝光
                EventStatistics.statisticNewEventActionP(trackPosition,position,items.get(position),true);
            }
        }
    }

}
