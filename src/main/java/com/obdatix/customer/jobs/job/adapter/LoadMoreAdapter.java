/*
 * Drives a footer section that holds one Boolean saying whether the list has reached its end.
 * While the flag is false the holder shows a spinner and a loading message. When it is true the
 * spinner is hidden and a no-more message is shown. setEnd replaces the flag.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.customer.jobs.R;

public class LoadMoreAdapter extends DelegateListAdapter<Boolean> {

    public LoadMoreAdapter() {
        // Starts with one false entry, so the footer shows the loading state until setEnd is
        // called.
        items.add(false);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
    }

    @Override
    public int getItemCount() {
        // Driven by items, which holds one flag after construction and after each setEnd.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).render(items.get(position));
        }
    }

    public void setEnd(boolean isEnd) {
        // Clears and then re-adds, so the list holds exactly the one new flag; the adapter is
        // notified after each of the two steps.
        items.clear();
        notifyDataSetChanged();
        items.add(isEnd);
        notifyDataSetChanged();
    }

    public class  LoadMoreViewHolder  extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView titleText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            titleText = itemView.findViewById(R.id.title);
        }

        /**
         * True hides the progress bar and shows the end text; false shows the progress bar and the
         * loading text.
         */
        public void render(boolean isEnd) {
            if (isEnd) {
                progressBar.setVisibility(View.GONE);
                titleText.setText("没有更多了");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                titleText.setText("正在努力加载中...");
            }
        }
    }
}
