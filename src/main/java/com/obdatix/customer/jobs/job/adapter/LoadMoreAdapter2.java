/*
 * Adds an optional trailing footer row to a BaseListAdapter. While showFooter is true, the count
 * is one more than the items, and the last position gets the footer type and is rendered with
 * getFooterData. Every other position is created by createItemViewHolder and rendered with its own
 * item. Subclasses supply both holders and the footer data, and each holder renders through
 * FooterViewHolder.render.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreAdapter2<E> extends BaseListAdapter<E,RecyclerView.ViewHolder> {
    protected static final int TYPE_NORMAL = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * Changing this does not refresh the list itself; the caller must request a redraw so the
     * count and types match.
     */
    private boolean showFooter = true;
    @Override
    public LoadMoreAdapter2<E>.FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder is created only while the footer is shown; otherwise every type gets
        // an item holder.
        return showFooter && viewType ==  TYPE_FOOTER? createFooterViewHolder(parent):createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last position is the footer only while showFooter is true. It has no backing item,
        // so it must not read items.
        if (showFooter && position == getItemCount() - 1) {
            if (holder instanceof LoadMoreAdapter2.FooterViewHolder) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.render(getFooterData(),position);
            }
        }else {
            super.onBindViewHolder(holder,position);
            if (holder instanceof LoadMoreAdapter2.FooterViewHolder) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.render(items.get(position), position);
            }
        }
    }

    abstract FooterViewHolder createItemViewHolder(ViewGroup parent);

    protected abstract E getFooterData();

    abstract FooterViewHolder createFooterViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        return showFooter?items.size() + 1 :items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three items the count is 4, so position 3 gives 3 + 1 >= 4 and becomes the
        // footer, while positions 0 to 2 are normal.
        return (showFooter && (position + 1) >= getItemCount()) ? TYPE_FOOTER : TYPE_NORMAL;
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    protected abstract class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
        abstract void render(E t,int position);
    }

}
