/*
 * Shows one title block in the vlayout container, rendering an AtHomeTitleBean's title and content
 * into two text views. Every position uses view type 1, and the row count comes from the inherited
 * items list.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.AtHomeTitleBean;

public class AtHomeTitleAdapter extends DelegateListAdapter<AtHomeTitleBean> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public AtHomeTitleAdapter.TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two string literals differ, so this condition is always false and the
        // item_at_hoem_title_type_b layout is the one that gets inflated.
        if ("theme_q".equals("theme_x")){
            return new AtHomeTitleAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_title, parent, false));
        }else
            return new AtHomeTitleAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_hoem_title_type_b, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder check below keeps holders of any other type from being cast.
        super.onBindViewHolder(holder, position);
        if (holder instanceof TitleViewHolder){
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.render(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type, so every title row shares one view type.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView contentView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }

        /**
         * Expects a non-null bean; both text views are expected to exist in whichever layout was
         * inflated.
         */
        public void render(AtHomeTitleBean title){
            titleView.setText(title.getTitle());
            contentView.setText(title.getContent());
        }
    }

}
