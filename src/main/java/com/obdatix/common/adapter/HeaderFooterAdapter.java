/*
 * Generic RecyclerView adapter base that keeps a list of items plus an optional header and footer
 * supplied through callbacks. When a header is set, it takes position 0. The footer shows only
 * after setHasMore(false) marks the end, and then it takes the last position. Subclasses create
 * and bind content holders but receive raw adapter positions, so they use getItemAt to reach the
 * item behind a position.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持添加任意一个header和footer的adapter基类
 */
public abstract class HeaderFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so they never equal the default type 0 from getContentItemViewType; content types must
     * not be -1 or -2.
     */
    private static final int HEADER_TYPE = -1;
    private static final int FOOTER_TYPE = -2;

    private HeaderCallback header;
    private FooterCallback footer;

    private boolean reachEnd;
    /**
     * setItems copies elements into this list rather than keeping the caller's list object.
     */
    private List<T> items = new ArrayList<>();

    /**
     * Null or empty input clears the list.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list like setItems but notifies only the given position, and only when the new
     * list is non-empty; null or empty input clears the items with no notify call.
     */
    public void setItems(List<T> items, int position) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyItemChanged(position);
        }
    }

    /**
     * Callback interface for header
     */
    public interface HeaderCallback {
        RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Callback interface for footer
     */
    public interface FooterCallback {
        RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

        void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEADER_TYPE) {
            if (header != null) {
                holder = header.onCreateHeaderViewHolder(parent);
            }
        } else if (viewType == FOOTER_TYPE) {
            if (footer != null) {
                holder = footer.onCreateFooterViewHolder(parent);
            }
        } else {
            holder = onCreateContentViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case FOOTER_TYPE:
                if (footer != null) {
                    footer.onBindFooterViewHolder(holder);
                }
                break;
            case HEADER_TYPE:
                if (header != null) {
                    header.onBindHeaderViewHolder(holder);
                }
                break;
            default:
                // Content holders are cast to VH, so onCreateContentViewHolder must return that type;
                // position still counts the header, so use getItemAt to reach the item.
                onBindContentViewHolder((VH) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items, the end reached and a footer set give 3 + 1 + 1 = 5 rows;
        // before the end is reached, the footer row is left out.
        return dataCount() + (reachEnd && hasFooter() ? 1 : 0) + (!hasHeader() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return HEADER_TYPE;
        } else if (reachEnd && hasFooter() && position == getItemCount() - 1) { // 加载更多为最后一个
            return FOOTER_TYPE;
        } else {
            // Receives the raw position, which counts the header.
            return getContentItemViewType(position);
        }
    }

    /**
     * 获取position对应item实例,需要考虑header情况
     *
     * @return => items.get(position) | null
     */
    public T getItemAt(int position) {
        T t;
        if (hasHeader()) {
            // With a header, positions 1..dataCount map to items 0..dataCount-1; position 0 (the
            // header) and positions past the data give null.
            t = (position <= 0 || position > dataCount() || items == null) ? null : items.get(position - 1); // 这里的position从0开始
        } else {
            t = (position < 0 || position >= dataCount() || items == null) ? null : items.get(position);
        }
        return t;
    }

    /**
     * 获取数据集的尺寸
     */
    private int dataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 本adapter中是否存在item内容
     */
    public boolean hasContent() {
        // Returns true even with an empty list, as long as a header or footer callback is set.
        return (items != null && items.size() > 0) || hasHeader() || hasFooter();
    }

    /**
     * 是否有header
     */
    public boolean hasHeader() {
        return header != null;
    }

    public boolean hasFooter() {
        return footer != null;
    }

    /**
     * 设置header的回调
     */
    public void setHeader(HeaderCallback header) {
        // Triggers no refresh here; the change shows on the next notify.
        this.header = header;
    }

    /**
     * 设置footer的回调
     */
    public void setFooter(FooterCallback footer) {
        this.footer = footer;
        // The footer row exists only once the end is reached, so a refresh is needed only in that
        // case.
        if (reachEnd) {
            notifyDataSetChanged();
        }
    }

    private void updateReachEnd(boolean reachEnd) {
        if (hasFooter()) {
            // With a footer, the row count depends on reachEnd, so the list refreshes only when
            // the flag actually flips. Without a footer, the flag is stored silently for setFooter
            // to use later.
            if (this.reachEnd != reachEnd) {
                this.reachEnd = reachEnd;
                notifyDataSetChanged();
            }
        } else {
            this.reachEnd = reachEnd;
        }
    }

    /**
     * 设置是否还有更多数据，如果hasMore时footer为空，此时设置仍然有效，会在调用setFooter时立即刷新新的尾部
     */
    public void setHasMore(boolean hasMore) {
        updateReachEnd(!hasMore);
    }

    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(VH holder, int position);

    public int getContentItemViewType(int position) {
        return 0;
    }
}
