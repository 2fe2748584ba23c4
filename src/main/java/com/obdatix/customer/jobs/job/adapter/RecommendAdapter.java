/*
 * RecyclerView adapter for RecommendWorkEntity items held in the items list of BaseListAdapter:
 * onCreateViewHolder inflates one row layout, and onBindViewHolder runs the base bind first, then
 * has RecommendViewHolder.render fill in title, date, location and salary for that position.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

public class RecommendAdapter extends BaseListAdapter<RecommendAdapter.RecommendViewHolder, RecommendWorkEntity> {

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similarity_job, parent, false);
        return new RecommendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read straight from items, so that list must be non-null whenever the
        // RecyclerView asks for it.
        return items.size();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        /**
         * The four views are found once in the constructor and reused on every render of this
         * holder.
         */
        private TextView titleView, timeView, locationView, valueView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            locationView = itemView.findViewById(R.id.location);
            valueView = itemView.findViewById(R.id.value);
        }

        public void render(RecommendWorkEntity entity){
            titleView.setText(entity.title);
            timeView.setText(entity.jobDate);

            // The distance is added after a slash only when it is non-empty, and the building name
            // always goes through StringUtils.getNoNullString; for example "Block B" with "1.2km"
            // shows "Block B/1.2km", and with no distance just "Block B".
            if (!TextUtils.isEmpty(entity.distance)){
                locationView.setText(StringUtils.getNoNullString(entity.addressBuilding)+"/"+entity.distance);
            }else{
                locationView.setText(StringUtils.getNoNullString(entity.addressBuilding));
            }

            valueView.setText(entity.salary);
        }
    }
}
