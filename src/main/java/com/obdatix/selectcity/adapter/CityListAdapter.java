/*
 * Feeds a RecyclerView with a mixed list of cities, where HotCityEntity items get a row of flowing
 * tags and every other CityClass gets a plain single-name row. getItemViewType picks the row kind
 * from the runtime class of each entry, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and hands it the shared click listener. The list is held by reference,
 * and setList does not notify the RecyclerView, so callers must refresh it themselves after
 * swapping data. Each time a row is attached to the window, its holder's onPageResume is called,
 * which logs a tracking event.
 */
package com.obdatix.selectcity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.obdatix.selectcity.holder.CityViewHolder;
import com.obdatix.selectcity.holder.HotCityViewHolder;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HOT_CITY = 1;
    private static final int TYPE_CITY = 2;


    private List<CityClass> cities;
    private CityClickListener clickListener;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT_CITY) {
            return HotCityViewHolder.newInstance(parent);
        } else {
            return CityViewHolder.newInstance(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. A HotCityViewHolder is only
        // created for positions holding a HotCityEntity, which is what makes the cast on the list
        // element hold.
        if (holder instanceof HotCityViewHolder) {
            ((HotCityViewHolder) holder).bindData((HotCityEntity) cities.get(position));
            ((HotCityViewHolder) holder).setOnItemClick(clickListener);
        } else if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bindData(cities.get(position), position);
            ((CityViewHolder) holder).setOnItemClick(clickListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).onPageResume();
        } else if (holder instanceof HotCityViewHolder) {
            ((HotCityViewHolder) holder).onPageResume();
        }
    }

    @Override
    public int getItemViewType(int position) {
        CityClass cityClass = cities.get(position);
        if (cityClass instanceof HotCityEntity) {
            return TYPE_HOT_CITY;
        } else {
            return TYPE_CITY;
        }
    }

    public void setList(List<CityClass> list) {
        cities = list;
    }

    public List<CityClass> getList() {
        return cities;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CityClickListener {
        void onCityClick(CityClass cityClass);

        void onCityClick(String text);
    }
}
