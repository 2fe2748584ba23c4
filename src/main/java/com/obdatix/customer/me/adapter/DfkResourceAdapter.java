/*
 * RecyclerView adapter that shows JumpEntity resources as rows with a title, subtitle and image,
 * and opens each entry's target through JumpUtil when its row is tapped. The adapter keeps its own
 * copy of the entries. Every bind and every click is reported to EventStatistics under one fixed
 * TrackPositionIdEntity.
 */
package com.obdatix.customer.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovan.mobile.track.ViewEventTracker;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.me.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class DfkResourceAdapter extends RecyclerView.Adapter<DfkResourceAdapter.DfkViewHolder> {

    /**
     * Filled only by copying elements, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<JumpEntity> items = new ArrayList<>();
    //埋点
    private TrackPositionIdEntity trackEntity;

    public DfkResourceAdapter(List<JumpEntity> items) {
        this.items.addAll(items);
        trackEntity = new TrackPositionIdEntity(1301L, 1005L);
    }

    /**
     * Replaces the contents without notifying the adapter, so callers need notifyDataSetChanged
     * afterwards for the rows to redraw.
     */
    public void setData(List<JumpEntity> entities) {
        items.clear();
        items.addAll(entities);
    }

    @Override
    public DfkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_item_dfk_resource, parent, false);
        return new DfkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DfkViewHolder holder, final int position) {
        // Both events report position + 1, so the first row, position 0, is tracked as 1. The
        // impression event fires on every bind, including re-binds after scrolling.
        final JumpEntity entity = items.get(position);
        holder.titleView.setText(entity.title);
        holder.subtitleView.setText(entity.subTitle);
        ImageLoaderHolder.getLoader().displayImage(holder.iconView, entity.image);
        // The listener is recreated on each bind so that its captured entity and position match
        // the row being shown.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                JumpUtil.jump(view.getContext(), entity);
                //c 埋点
                EventStatistics.statisticNewEventActionC(trackEntity, position + 1,entity);
            }
        });
        //p埋点
        EventStatistics.statisticNewEventActionP(trackEntity, position + 1, entity);
    }

    /**
     * Only delegates to the superclass; attaching a row adds no tracking of its own.
     */
    @Override
    public void onViewAttachedToWindow(DfkViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class DfkViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;

        public DfkViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_dfk);
            titleView = (TextView) itemView.findViewById(R.id.tv_dfk_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_dfk_subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.iv_dfk);
        }
    }

}
