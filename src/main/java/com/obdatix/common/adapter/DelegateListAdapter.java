/*
 * Base adapter for vlayout's DelegateAdapter that holds a list of items of type E and reports the
 * clicked item to a single-argument listener. updateDataSet replaces the whole list and notifies a
 * full change, while addDataSet appends and notifies only the inserted range. Subclasses that
 * override onBindViewHolder must call this one to keep the click handling.
 */
package com.obdatix.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.util.ListUtils;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegateListAdapter<E> extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    protected List<E> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (onItemClickListener != null) {
                    // The item is read using the position that was captured when the row was
                    // bound, not the holder's position at click time.
                    onItemClickListener.onClick(items.get(position));
                }
            }
        });
    }

    /**
     * A null list leaves the adapter empty, after the clear and a single change notification.
     */
    public void updateDataSet(List<E> items) {
        this.items.clear();
        notifyDataSetChanged();
        if (null != items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * The null check still runs despite the annotation: a null item leaves the data unchanged, and
     * any other item becomes the only entry.
     */
    public void updateDataSet(@NonNull E item) {
        if (null != item) {
            List<E> items = new ArrayList<>();
            items.add(item);
            updateDataSet(items);
        }
    }

    /**
     * New rows are reported as a range starting after the old end; for example, 3 existing items
     * plus 2 new ones gives notifyItemRangeInserted(3, 2). Input that ListUtils.isEmpty reports as
     * empty is skipped without any notification.
     */
    public void addDataSet(List<E> items) {
        if (!ListUtils.isEmpty(items)) {
            int offset = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(offset, items.size());
        }
    }

    /**
     * Clears every item and notifies a full data change.
     */
    public void removeDataSet() {
        updateDataSet(new ArrayList<E>());
    }

    private OnSingleItemClickListener<E> onItemClickListener;

    public void setOnItemClick(OnSingleItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnSingleItemClickListener<E> {
        void onClick(E item);
    }
}
