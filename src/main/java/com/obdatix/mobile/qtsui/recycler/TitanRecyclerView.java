package com.obdatix.mobile.qtsui.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical list with item click and long-click listeners, which asks for more when it is
 * scrolled to its end while its BaseRecyclerAdapter has more.
 */
public class TitanRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public TitanRecyclerView(Context context) {
        this(context, null);
    }

    public TitanRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(onItemClickListener == null ? null : new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (position != NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemClick(TitanRecyclerView.this, v, position, getChildItemId(v));
                        }
                    }
                });
                view.setOnLongClickListener(onItemLongClickListener == null ? null : new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = getChildAdapterPosition(v);
                        return position != NO_POSITION && onItemLongClickListener != null
                                && onItemLongClickListener.onItemLongClick(TitanRecyclerView.this, v, position, getChildItemId(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loading = false;
                }
            });
        }
    }

    /** Asks for more once the footer of an adapter that has more comes into view. */
    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (loading || onLoadMoreListener == null || !(adapter instanceof BaseRecyclerAdapter)
                || !((BaseRecyclerAdapter) adapter).isHasMore() || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The empty or bad-network view in place of the items is no footer.
        if (last >= adapter.getItemCount() - 1 && adapter.getItemViewType(adapter.getItemCount() - 1) == BaseRecyclerAdapter.TYPE_FOOTER) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
