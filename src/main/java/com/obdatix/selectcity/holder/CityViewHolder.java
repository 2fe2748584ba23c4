/*
 * Holds one plain city row. Binding stores the city and its adapter position and shows the name; a
 * tap passes the stored city to the listener and logs a click event; onPageResume logs a tracking
 * event. The position sent with both events is the one saved by the latest bindData call, so it
 * follows the row as the holder is recycled.
 */
package com.obdatix.selectcity.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter.CityClickListener;
import com.quanovan.mobile.track.ViewEventTracker;

public class CityViewHolder extends RecyclerView.ViewHolder {
    public int position;
    private CityClickListener listener;
    private TextView titleView;
    private CityClass city;
    private JumpEntity jumpEntity;
    private TrackPositionIdEntity trackEntity;

    public static CityViewHolder newInstance(ViewGroup parent) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
    }

    public CityViewHolder(View v) {
        super(v);
        titleView = itemView.findViewById(R.id.title);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (listener != null) {
                    listener.onCityClick(city);
                }
                // The click event is logged even when no listener is set.
                EventStatistics.statisticNewEventActionC(trackEntity, position, jumpEntity);
            }
        });

        jumpEntity = new JumpEntity();
        // The tracking entity is fixed per holder, so every plain city row reports under the same
        // identifiers and differs only by position.
        trackEntity = new TrackPositionIdEntity(1999, 1001);

    }


    public void bindData(CityClass data, int position) {
        city = data;
        titleView.setText(city.name);
        this.position = position;
    }

    public void onPageResume() {
        EventStatistics.statisticNewEventActionP(trackEntity, position, jumpEntity);
    }


    public void setOnItemClick(CityClickListener listener) {
        this.listener = listener;
    }
}
