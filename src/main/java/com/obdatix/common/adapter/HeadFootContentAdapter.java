/*
 * Base RecyclerView adapter that puts one optional header holder before the subclass content and
 * one optional footer holder after it. Subclasses supply content types, counts and holders in
 * content coordinates, and this class shifts positions by the header and view types by
 * CONTENT_TYPE_OFFSET. getItemCount caches the content count that binding and type lookup rely on,
 * so it must run before them.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头尾内容adapter基类
 */
public abstract class HeadFootContentAdapter extends RecyclerView.Adapter {

    private RecyclerView.ViewHolder headView;
    private RecyclerView.ViewHolder footView;

    private static final int HEAD_TYPE = 1;
    private static final int FOOT_TYPE = 2;
    /**
     * Added to content types so they stay apart from HEAD_TYPE and FOOT_TYPE: content type 0
     * becomes 1000, while content types -999 or -998 would collide with them.
     */
    private static final int CONTENT_TYPE_OFFSET = 1000;

    private int contentCount = 0;

    public abstract int getContentItemType(int position);

    public abstract int getContentItemCount();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int contentViewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int contentPosition);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            // Returns the holder stored by setHeadViewHolder instead of inflating one, so every
            // request gets that same instance.
            return headView;
        } else if (viewType == FOOT_TYPE) {
            return footView;
        } else {
            return onCreateContentViewHolder(parent, viewType - CONTENT_TYPE_OFFSET);
        }

    }

    /**
     * 设置头部的holder
     */
    public void setHeadViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.headView = viewHolder;
    }

    /**
     * 设置尾部的holder
     */
    public void setFootViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.footView = viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int contentPosition = position - headCount();
        // Header and footer positions fall outside this range and are not bound here.
        if (contentPosition >= 0 && contentPosition < contentCount) {
            onBindContentViewHolder(holder, contentPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headCount() == 1) {
            return HEAD_TYPE;
        }
        int contentPosition = position - headCount();
        // With a header and 3 content items, position 1 maps to content 0, while position 4 maps
        // to content 3, which is past the end and yields FOOT_TYPE.
        return contentPosition < contentCount ? getContentItemType(contentPosition) + CONTENT_TYPE_OFFSET : FOOT_TYPE;
    }

    @Override
    public int getItemCount() {
        contentCount = getContentItemCount();
        return contentCount + (headView != null ? 1 : 0) + (footView != null ? 1 : 0);
    }

    private int headCount() {
        return headView != null ? 1 : 0;
    }

    private int footCount() {
        return footView != null ? 1 : 0;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
