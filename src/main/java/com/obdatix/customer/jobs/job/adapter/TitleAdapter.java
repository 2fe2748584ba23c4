/*
 * Shows a single fixed title row that is either present or absent. show and hide switch the item
 * count between one and zero and refresh the list. Binding does nothing because the inflated
 * layout already holds all of its content.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;

public class TitleAdapter extends DelegateAdapter.Adapter<TitleAdapter.TitleViewHolder> {
    /**
     * Either 0 or 1; it is the item count, so 0 removes the row entirely.
     */
    private int visibleCount = 0;
    private LayoutInflater inflater;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.job_experience_recommend_title_item, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return visibleCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 7 keeps the title row apart from the other view types in the shared pool.
        return 7;
    }

    public void show() {
        // Calls notifyDataSetChanged instead of an insert event, so the change is not animated.
        visibleCount = 1;
        notifyDataSetChanged();
    }

    public void hide() {
        visibleCount = 0;
        notifyDataSetChanged();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
