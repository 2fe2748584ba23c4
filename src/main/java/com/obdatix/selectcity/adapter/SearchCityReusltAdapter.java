/*
 * Shows search results as a flat list of city names and reports which city the user tapped. Each
 * row's root view carries its CityClass as a tag set during binding, and one click handler on the
 * adapter reads that tag back, so no per-row listener or position lookup is needed. updateData
 * ignores null; otherwise it replaces the list and redraws everything.
 */
package com.obdatix.selectcity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.R;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

public class SearchCityReusltAdapter extends RecyclerView.Adapter<SearchCityReusltAdapter.ResultViewHolder> implements View.OnClickListener {
    private List<CityClass> mCitys;
    private Context context;
    private OnItemClickListener listener;

    public SearchCityReusltAdapter(Context con) {
        context = con;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<CityClass> data) {
        // A null argument leaves the current results on screen instead of clearing them.
        if (data != null) {
            mCitys = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_city_result_item, parent, false);
        // The adapter itself is the click handler for every row, and onClick recovers the city
        // from the view tag.
        view.setOnClickListener(this);
        return new ResultViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        if (mCitys != null && mCitys.size() > position) {
            holder.refresh(mCitys.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mCitys == null ? 0 : mCitys.size();
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        CityClass cc = (CityClass) (v.getTag());
        // A row whose tag was never set is ignored on click, for example when refresh received a
        // null city.
        if (cc != null) {
            listener.onItemClick(cc);
        }
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView contentView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            rootView = itemView;
        }

        public void refresh(CityClass cc) {
            if (contentView != null && cc != null) {
                contentView.setText(cc.getName());
                rootView.setTag(cc);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(CityClass cc);
    }
}
