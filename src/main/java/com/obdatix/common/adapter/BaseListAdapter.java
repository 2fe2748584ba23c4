/*
 * Generic RecyclerView adapter base that keeps a list of items of type E and attaches a click
 * listener to every bound row. Subclasses create and fill the view holders, and their
 * onBindViewHolder must call this one to get the click handling. A click reads the holder's
 * adapter position at click time, so a row that moved after binding still reports its current
 * item.
 */
package com.obdatix.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder,E> extends RecyclerView.Adapter<T> {

    /**
     * 为条目设置点击事件，回调点击位置的数据
     */
    @Override
    public void onBindViewHolder(@NonNull T holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                int clickPosition = holder.getAdapterPosition();

                // A click is dropped when the position is NO_POSITION (-1), or when it falls past
                // the end of a list that shrank.
                if (onItemClickListener != null && clickPosition >=0 && clickPosition < items.size()) {
                    // Both the item and the reported position come from clickPosition.
                    onItemClickListener.onClick(items.get(clickPosition),clickPosition);
                }
            }
        });
    }

    protected List<E> items = new ArrayList<>();
    /**
     * The caller's elements are copied into this adapter's own list, so later changes to the
     * caller's list do not show here.
     */
    public void updateDataSet(List<E> items){
        this.items.clear();
        notifyDataSetChanged();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The caller must notify the adapter itself afterwards, or the RecyclerView will show stale
     * rows.
     */
    public void updateDataSetWithoutNotify(List<E> items){
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns the live internal list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<E> getDataSet(){
        return items;
    }

    public void addDataSetWithoutNotify(List<E> items){
        this.items.addAll(items);
    }


    protected OnItemClickListener<E> onItemClickListener;

    public void setOnItemClick(OnItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<E>{
        void onClick(E item,int position);
    }
}
