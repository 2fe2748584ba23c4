/*
 * A RecyclerView adapter that inflates one fixed layout resource for every row and wraps it in a
 * RecyclerViewHolder. Rows are filled by bindView, which does nothing unless a subclass overrides
 * it. The data list, dataList, comes from the base class, and getItem and the item count read it
 * with null guards.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.mobile.qtsui.recycler.holder.RecyclerViewHolder;

import java.util.List;

/**
 * 静态布局adapter：用给定的布局资源创建条目，子类重写 bindView 绑定泛型 T 的数据
 */

public  class LayoutRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Layout inflated for every row, whatever the view type.
     */
    private int layoutRes;


    public LayoutRecyclerAdapter(int layoutRes) {
        super();
        this.layoutRes = layoutRes;
    }

    public LayoutRecyclerAdapter(int layoutRes, List<T> list) {
        super();
        this.layoutRes = layoutRes;
        dataList = null;
        this.dataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()
        ).inflate(layoutRes, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((RecyclerViewHolder) holder, position, getItem(position));
    }


    /**
     * Hook for subclasses; item may be null when the list is null or empty.
     */
    public void bindView(RecyclerViewHolder holder, int position, T item){

    }



    @Override
    public int getAdapterItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public long getAdapterItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null or empty list or a negative position; other positions go
        // straight to List.get.
        return dataList != null && dataList.size() > 0 && position >= 0 ? dataList.get(position) : null;
    }
}
