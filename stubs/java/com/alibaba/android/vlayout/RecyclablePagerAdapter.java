// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): a PagerAdapter whose pages are
// RecyclerView view holders, made by a RecyclerView adapter and kept in a shared pool between uses.
package com.alibaba.android.vlayout;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclablePagerAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {

    private final RecyclerView.Adapter<VH> adapter;
    private final RecyclerView.RecycledViewPool pool;

    public RecyclablePagerAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView.RecycledViewPool pool) {
        this.adapter = adapter;
        this.pool = pool;
    }

    @Override
    public abstract int getCount();

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        VH holder = (VH) pool.getRecycledView(type);
        if (holder == null) {
            holder = adapter.createViewHolder(container, type);
        }
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
        container.removeView(holder.itemView);
        pool.putRecycledView(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof RecyclerView.ViewHolder && ((RecyclerView.ViewHolder) object).itemView == view;
    }
}
