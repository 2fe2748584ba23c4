/*
 * Base RecyclerView adapter that owns a list of items and forwards row clicks to one listener.
 * Subclasses create and fill view holders, and must call this onBindViewHolder for the click
 * handler to be attached.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener type is the one from com.obdatix.common.adapter, not the nested OnItemClickListener
 * declared below.
 */
public abstract class BaseListAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Null until setOnItemClick is called, and clicks are ignored while it is null.
     */
    protected com.obdatix.common.adapter.BaseListAdapter.OnItemClickListener<E> listener;
    protected List<E> items;

    public BaseListAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull final T holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Reads the holder's current position when the click happens. The click is skipped
                // when the holder is no longer bound (NO_POSITION), as happens while a row is
                // being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION)
                    listener.onClick(items.get(adapterPosition), position);
            }
        });
    }

    public void updateDataSet(List<E> data) {
        items.clear();
        notifyDataSetChanged();

        // Copies the elements into the adapter's own list, so later structural changes to the
        // caller's list do not change what is shown. A null argument throws.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClick(com.obdatix.common.adapter.BaseListAdapter.OnItemClickListener<E> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<E> {
        void onClick(E e);
    }
}
