/*
 * Shows complaint types in a RecyclerView, and each row shows a name and a description taken from
 * the entity's label and subtitle. A tap anywhere on a row is tracked and then passed to the
 * listener set through setClickListener, together with the entity at that row.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

public class ComplaintTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ComplaintTypeEntity> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ComplaintTypeEntity resumeInfoEntity);
    }

    public ComplaintTypeAdapter(List<ComplaintTypeEntity> items) {
        this.items = items;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint_type, parent, false);
        return new ComplaintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ComplaintViewHolder) holder).nameView.setText(items.get(position).label);
        ((ComplaintViewHolder) holder).descView.setText(items.get(position).subtitle);
        // The click looks up the entity by the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps are only tracked.
                if (listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_complaint_name);
            descView = (TextView) itemView.findViewById(R.id.tv_complaint_desc);
        }
    }
}
