/*
 * Turns a list of HintDefaultEntity items into tag views for a FlowLayout: getView inflates a row,
 * wraps it in HintTagViewHolder, and bindData writes the name and shows or hides the hot marker.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HintTagAdapter extends TagAdapter<HintDefaultEntity> {

    public HintTagAdapter(List<HintDefaultEntity> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, HintDefaultEntity s) {
        // A new view and holder are inflated on every call, so nothing is reused between
        // positions.
        HintTagViewHolder holder =new HintTagViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.job_item_search_tag, parent, false));

        holder.bindData(getItem(position));
        return holder.rootView;
    }

     class HintTagViewHolder{
        View rootView;
        TextView hotView,tagView;
        public HintTagViewHolder(View view) {
            rootView = view;
            hotView = view.findViewById(R.id.tvHot);
            tagView = view.findViewById(R.id.tvTag);
        }
        public void bindData(HintDefaultEntity entity){
            tagView.setText(entity.name);
            // Only hot equal to 1 shows the marker; any other value, 0 included, sets it to GONE
            // so it takes no space inside the tag.
            if (entity.hot==1){
                hotView.setVisibility(View.VISIBLE);
            }else {
                hotView.setVisibility(View.GONE);
            }
        }
    }
}
