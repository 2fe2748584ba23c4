/*
 * Binds a list of JumpEntity items to JumpItemViewHolder rows inflated from item_at_home_new_res.
 * Every holder is given the same tracking position pair (1001, 1009). Each holder's show is called
 * whenever its row attaches to the window.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.holder.JumpItemViewHolder;

import java.util.List;

class AtHomeNewResAdapter extends RecyclerView.Adapter<JumpItemViewHolder> {
    private List<JumpEntity> items;
    /**
     * One instance is shared by every holder this adapter creates.
     */
    private final TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1001L, 1009L);
    public AtHomeNewResAdapter(List<JumpEntity> items){
        this.items = items;
    }

    @Override
    public JumpItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JumpItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_new_res, parent, false),positionIdEntity);
    }

    @Override
    public void onBindViewHolder(JumpItemViewHolder holder, int position) {
        // Passes the row index and the total count so the holder can see where the row sits in the
        // list.
        holder.render(items.get(position),position,items.size());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows instead of throwing.
        return ListUtils.isEmpty(items)?0:items.size();
    }

    @Override
    public void onViewAttachedToWindow(JumpItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder != null){
           // Runs on each attach, including when a recycled row scrolls back into view, not only
           // on the first bind.
           holder.show();
         }
    }

}
