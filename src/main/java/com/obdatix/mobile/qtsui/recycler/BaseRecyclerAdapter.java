package com.obdatix.mobile.qtsui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a TitanRecyclerView: the items of dataList, then a "loading more" footer while
 * more can be loaded; or, instead of the items, the empty view or the bad-network view.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_FOOTER = Integer.MIN_VALUE;
    static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    static final int TYPE_BAD_NET = Integer.MIN_VALUE + 2;

    private static final int STATE_ITEMS = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_BAD_NET = 2;

    protected List<T> dataList = new ArrayList<>();
    private View emptyView;
    private View badNetView;
    private boolean hasMore;
    private int state = STATE_ITEMS;

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract long getAdapterItemId(int position);

    /** The view type of the item at position; 0 unless a subclass tells them apart. */
    protected int getItemType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void setData(List<T> data) {
        dataList = data;
        state = STATE_ITEMS;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setBadNetView(View badNetView) {
        this.badNetView = badNetView;
    }

    public void showEmptyView() {
        state = STATE_EMPTY;
        notifyDataSetChanged();
    }

    public void showBadNetView() {
        state = STATE_BAD_NET;
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    private View stateView() {
        if (state == STATE_EMPTY) {
            return emptyView;
        }
        return state == STATE_BAD_NET ? badNetView : null;
    }

    @Override
    public int getItemCount() {
        if (stateView() != null) {
            return 1;
        }
        int count = getAdapterItemCount();
        return hasMore && count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (stateView() != null) {
            return state == STATE_EMPTY ? TYPE_EMPTY : TYPE_BAD_NET;
        }
        return position >= getAdapterItemCount() ? TYPE_FOOTER : getItemType(position);
    }

    @Override
    public long getItemId(int position) {
        return position < getAdapterItemCount() ? getAdapterItemId(position) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY || viewType == TYPE_BAD_NET) {
            View view = viewType == TYPE_EMPTY ? emptyView : badNetView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new StateHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("正在加载...");
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StateHolder(footer);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof StateHolder)) {
            bindItemViewHolder(holder, position);
        }
    }

    static final class StateHolder extends RecyclerView.ViewHolder {
        StateHolder(View itemView) {
            super(itemView);
        }
    }
}
