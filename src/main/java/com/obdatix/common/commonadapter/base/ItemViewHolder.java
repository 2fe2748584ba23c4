package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.a.LoadMoreMarker;

/**
 * A row of the common adapters: binds one item and offers helpers over the row's views. A view
 * registered with setOnClick reports its id to onViewClick.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private LoadMoreMarker holderCallback;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void onBindViewHolder(T data, int position);

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClick(final int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(viewId);
            }
        });
    }

    public void onViewClick(int viewId) {
    }

    public void setCallBack(LoadMoreMarker callback) {
        this.holderCallback = callback;
    }

    public LoadMoreMarker getHolderCallback() {
        return holderCallback;
    }

    /** The row came into the window (the adapter's onViewAttachedToWindow). */
    public void attachWindow() {
    }

    public void detachWindow() {
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }
}
