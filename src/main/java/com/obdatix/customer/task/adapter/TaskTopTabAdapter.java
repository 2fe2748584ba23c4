/*
 * Shows a horizontal strip of JumpEntity tabs, each fixed to one-fifth of the screen width left
 * after a 16dp margin on each side. Binding sets the icon and title and attaches a
 * TopTabClickListener, which calls back into onEntityClick to navigate and report a click
 * statistic. Every time a row attaches to the window, it reports an exposure with the entity and
 * position from its last binding.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class TaskTopTabAdapter extends BaseListAdapter<TaskTopTabAdapter.TabViewHolder, JumpEntity> {
    private int itemWidth;
    private TrackPositionIdEntity trackPositionIdEntity;

    public TaskTopTabAdapter(Context context, @NonNull TrackPositionIdEntity trackPositionIdEntity) {
        Resources resources = context.getResources();
        int leftRightMargin = (int) (resources.getDimension(R.dimen.dimen_16dp));
        int screenWidth = DensityUtil.getScreenWidth(context);
        // E.g. a 1080 px screen with 16dp equal to 48 px gives (1080 - 96) / 5 = 196 px; integer
        // division drops any remainder.
        itemWidth = (screenWidth - 2 * leftRightMargin) / 5;
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_task_home_item_top_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The width is forced only when the row already has layout params; otherwise the XML width
        // stays.
        if (params != null) {
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
        }
        // Guards against a position past the end of items, which leaves the row unbound.
        if (ListUtils.isNotEmpty(items) && items.size() > position) {
            final JumpEntity jumpEntity = items.get(position);
            if (jumpEntity != null) {
                // Positions handed on for tracking are one-based.
                holder.bindEntity(jumpEntity, position + 1);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(TabViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (null != holder) {
            // Runs on every attach, so a tab scrolled out and back in is reported again, with the
            // entity and position from its last binding.
            holder.reportExposure();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty items list gives no rows.
        return ListUtils.isNotEmpty(items) ? items.size() : 0;
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        private JumpEntity jumpEntity;
        private int position;

        TabViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.m_task_home_top_tab_icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.m_task_home_top_tab_name_tv);
        }

        /**
         * A null image or title leaves a recycled tab's earlier icon or text in place; the click
         * listener is replaced on every bind.
         */
        void bindEntity(JumpEntity jumpEntity, int position) {
            this.jumpEntity = jumpEntity;
            this.position = position;
            if (jumpEntity != null) {
                if (StringUtils2.isNotNull(jumpEntity.image))
                    ImageLoaderHolder.getLoader().displayImage(iconView, jumpEntity.image);
                if (StringUtils2.isNotNull(jumpEntity.title))
                    nameView.setText(jumpEntity.title);
                itemView.setOnClickListener(new TopTabClickListener(this, jumpEntity, position));
            }
        }

        /**
         * The jump happens first, and the click statistic is only recorded when a tracking entity
         * is present.
         */
        final void onEntityClick(JumpEntity jumpEntity, int position, View view) {
            JumpUtil.jump(view.getContext(), jumpEntity);
            if (null != trackPositionIdEntity) {
                EventStatistics.statisticNewEventActionC(trackPositionIdEntity, position, jumpEntity);
            }
        }

        void reportExposure() {
            EventStatistics.statisticNewEventActionP(trackPositionIdEntity, position, jumpEntity);
        }
    }
}
