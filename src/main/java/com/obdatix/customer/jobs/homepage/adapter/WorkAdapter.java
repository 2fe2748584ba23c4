/*
 * Lists work entries in rank-style rows. It reports an exposure statistic each time a row binds,
 * and a click statistic when a tapped row is passed to the item click listener. Both statistics
 * use the track position held here and a 1-based row number.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.viewholder.WorkRankViewHolder;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.quanovan.mobile.track.ViewEventTracker;

public class WorkAdapter extends BaseListAdapter<WorkRankViewHolder, WorkEntity> {

    /**
     * Starts with the fixed ids 2002 and 1002; setTrackPositionIdEntity changes only the first of
     * these.
     */
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(2002L, 1002L);

    @Override
    public WorkRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkRankViewHolder holder, final int position) {
        // Runs on every bind, so a row scrolled back into view is reported again.
        EventStatistics.statisticCustomJobEventActionP(trackPosition,position+1, items.get(position).getPartJobId());
        holder.render(items.get(position),position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // The position is fixed at bind time, and the size check drops clicks whose
                // position no longer exists after the list shrank.
                if (onItemClickListener != null && position < items.size()){
                    onItemClickListener.onClick(items.get(position), position);
                    EventStatistics.statisticCustomJobEventActionC(trackPosition, position + 1,items.get(position).getPartJobId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        trackPosition.positionFir = trackPositionIdEntity.positionFir;
    }
}
