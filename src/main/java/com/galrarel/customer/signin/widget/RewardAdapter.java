/*
 * Binds SignListTodayBean cards into RewardViewHolder views inflated from the daily award layout.
 * It logs an exposure event for each today card (type 0) as it binds, and passes item taps, with
 * the tapped bean and its index, to the listener held by BaseListAdapter.
 */
package com.galrarel.customer.signin.widget;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrarel.customer.signin.entity.SignListTodayBean;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;

public class RewardAdapter extends BaseListAdapter<RewardViewHolder, SignListTodayBean> {

  private static final TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1480L, 1003L);
  private  long adId;
  public RewardAdapter(long adId){
    this.adId = adId;
  }

  @NonNull
  @Override
  public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bean_item_daily_award, parent, false);
    return new RewardViewHolder(rootView) ;
  }

  @Override
  public void onBindViewHolder(@NonNull RewardViewHolder holder, final int position) {
    holder.render(items.get(position));
    // Exposure is logged on every bind of a type 0 item, so scrolling it back into view logs it
    // again; position + 1 makes the reported slot 1-based, so index 0 is slot 1.
    if (items.get(position).getType() == 0){
    EventStatistics.statisticADEventActionP(trackEntity, position + 1, adId);
    }
    // The listener captures the index given at bind time and reads the item at that index when
    // tapped.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(onItemClickListener != null){
          onItemClickListener.onClick(items.get(position), position);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
