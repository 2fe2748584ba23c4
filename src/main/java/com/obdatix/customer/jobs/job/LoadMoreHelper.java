/*
 * Requests the next page when a RecyclerView using VirtualLayoutManager scrolls to its last item.
 * The scroll listener needs loadMoreAble on and loading off. It then sets loading and calls the
 * listener with the next page. The caller must call initLoading after each load to allow the next
 * request. reset returns to page 1 with loading disabled until setLoadMoreAble(true).
 */
package com.obdatix.customer.jobs.job;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

public class LoadMoreHelper {
    private RecyclerView recyclerView;

    private int lastVisiblePosition = 0;
    private int itemCount = 0;
    /**
     * Last page requested; it starts at 1, so the first onLoadMore call asks for page 2.
     */
    private int page = 1;

    private boolean loadMoreAble;
    /**
     * Set before each onLoadMore call so later scroll events do not request a page again while one
     * is loading.
     */
    private boolean loading;

    private LoadMoreListener loadMoreListener;

    public LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isLoadMoreAble() && recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
                    VirtualLayoutManager gridLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    lastVisiblePosition = 0;
                    itemCount = 0;
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    itemCount = recyclerView.getAdapter().getItemCount();

                    // With 20 items, seeing position 19 triggers a load. A last visible position
                    // of 0 or less never triggers one. page only rises when a listener is set.
                    if (lastVisiblePosition > 0 && lastVisiblePosition >= itemCount - 1 && !loading) {
                        if (loadMoreListener != null) {
                            loading = true;
                            loadMoreListener.onLoadMore(++page);
                        }
                    }
                }
            }
        });

    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isLoadMoreAble() {
        return loadMoreAble;
    }

    public void setLoadMoreAble(boolean loadMoreAble) {
        this.loadMoreAble = loadMoreAble;
    }

    public void initLoading(){
        loading = false;
    }


    public void reset() {
        lastVisiblePosition = 0;
        itemCount = 0;
        page = 1;
        loadMoreAble = false;
        loading = false;
    }

    public interface LoadMoreListener {
        void onLoadMore(int nextPage);
    }
}
