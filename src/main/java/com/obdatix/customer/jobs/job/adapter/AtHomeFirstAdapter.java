/*
 * Shows one full-width block whose inner vertical list presents up to four JumpEntity resources
 * taken from each TodayResp. Each outer holder builds its own AtHomeFirstItemAdapter when it is
 * created. On every bind, render hands that inner adapter the outer click listener, then refills
 * it with the trimmed resource list. Because the listener is copied only at render time, replacing
 * it later reaches only rows that bind afterwards. Every position reports the fragment's
 * todaySlotType as its view type.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

import java.util.ArrayList;
import java.util.List;

public class AtHomeFirstAdapter extends DelegateListAdapter<TodayResp> {
    /**
     * Not passed to holders when they are created; render pushes it into each inner adapter on
     * every bind.
     */
    private OnTodayClickListener onTodayClickListener;

    @Override
    public AtHomeFirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtHomeFirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_at_home_first, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {//控制控件展示类型
        // Single layout helper, so the vlayout container places this adapter's content as one
        // block.
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof AtHomeFirstViewHolder) {
            AtHomeFirstViewHolder viewHolder = (AtHomeFirstViewHolder) holder;
            viewHolder.render(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns this one type, so all rows share a single view type.
        return AtHomeJobFragment.todaySlotType;
    }

    public class AtHomeFirstViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private AtHomeFirstItemAdapter adapter;
        /**
         * Owned by the holder and reused across binds. It is cleared and refilled, and this same
         * list instance is handed to the inner adapter each time.
         */
        private List<JumpEntity> items = new ArrayList<>();

        public AtHomeFirstViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Nested scrolling is turned off, so the inner list does not scroll on its own inside
            // the outer scrolling container.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new AtHomeFirstItemAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);

        }

        public void render(TodayResp resp) {
            adapter.setOnTodayClickListener(onTodayClickListener);
            // A null response or null resources returns early and leaves the previously rendered
            // items in place.
            if (resp != null && resp.resources != null) {
                items.clear();
                // With six resources, indices 0 to 3 are copied and the loop breaks at i == 4.
                // With four or fewer, the whole list is copied.
                if (resp.resources.size() > 4) {//如果资源位的数量超过4个 则截取4个
                    for (int i = 0; i < resp.resources.size(); i++) {
                        if (i == 4) {
                            break;
                        }
                        items.add(resp.resources.get(i));
                    }
                } else {
                    items.addAll(resp.resources);
                }
                adapter.updateDataSet(items);
            }

        }
    }

    public interface OnTodayClickListener {
        void onClick(JumpEntity jumpEntity, AtHomeFirstItemAdapter.ItemViewHolder holder);

        void onBtClick(JumpEntity jumpEntity, AtHomeFirstItemAdapter.ItemViewHolder holder);
    }

    public OnTodayClickListener getOnTodayClickListener() {
        return onTodayClickListener;
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        this.onTodayClickListener = onTodayClickListener;
    }
}
