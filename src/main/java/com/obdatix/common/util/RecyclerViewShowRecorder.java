/*
 * Finds the range of adapter positions currently visible in a RecyclerView. recordViewShowCount
 * attaches one scroll listener, which runs getVisibleViews on the first scroll callback and again
 * whenever scrolling comes to rest. getVisibleViews uses the layout manager's own first- and
 * last-visible lookups and merges the per-span results for staggered grids. The instance holds the
 * current listener and the pendingInitialRecord flag, so both belong to whichever view was last
 * registered.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

public class RecyclerViewShowRecorder {
    private final static String TAG = RecyclerViewShowRecorder.class.getSimpleName();
    private ConcurrentHashMap<String, Integer> viewShowCounts = new ConcurrentHashMap<String, Integer>();

    /**
     * Shared by all listeners this instance creates. It is set to false after the first onScrolled
     * and recordViewShowCount does not reset it, so after a later call only scroll-state changes
     * to idle trigger a lookup.
     */
    private boolean pendingInitialRecord = true;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * This clears viewShowCounts and, only for a visible list, registers another scroll listener.
     * Each call replaces the listener that an earlier call registered on the same view.
     */
    public void recordViewShowCount(RecyclerView recyclerView) {
        viewShowCounts.clear();
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            // The earlier listener is removed only from the view passed now; a different view
            // registered earlier keeps its old listener.
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // IDLE means the motion has stopped, giving one settled range instead of a
                    // lookup on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        getVisibleViews(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);                                    //首次滚动时记录初始展示数据
                    if (pendingInitialRecord) {
                        getVisibleViews(recyclerView);
                        pendingInitialRecord = false;
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Returns {first, last} adapter positions. It returns {0, 0} when the view is null, not
     * visible, not shown or off screen, when its layout manager is of another kind, or when the
     * lookup throws. That result looks the same as a list showing only position 0.
     */
    public int[] getVisibleViews(RecyclerView recyclerView) {
        int[] visibleViews = new int[2];
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown()) {

            Rect recyclerViewLocation = new Rect();
            if (!recyclerView.getGlobalVisibleRect(recyclerViewLocation)) {
                return visibleViews;
            } else {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so a grid also matches this
                    // first test; both overloads read the same first and last visible item
                    // positions.
                    if (layoutManager instanceof LinearLayoutManager) {
                        visibleViews = getVisiblePositions((LinearLayoutManager) layoutManager);
                    } else if (layoutManager instanceof GridLayoutManager) {
                        visibleViews = getVisiblePositions((GridLayoutManager) layoutManager);
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        visibleViews = getVisiblePositions(staggeredGridLayoutManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        return visibleViews;
    }

    private void checkViewPosition(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.isShown()) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
            } else {
                int rvPaddingTop = view.getTop();
                int itemViewHaftHeight = view.getHeight() / 2;
                int screenHeight = DensityUtil.getScreenHeight((Activity) view.getContext());
                int statusBarHeight = DensityUtil.getStatusBarHeight(view.getContext());
                if ((rvPaddingTop < 0) && (Math.abs(rvPaddingTop) > itemViewHaftHeight)) {
                }
                if (!(rvPaddingTop > (screenHeight - itemViewHaftHeight - statusBarHeight))) {
                }
            }
        }
    }

    private int[] getVisiblePositions(LinearLayoutManager linearLayoutManager) {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] getVisiblePositions(GridLayoutManager gridLayoutManager) {
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] getVisiblePositions(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // One slot per span, filled in by the layout manager.
        int[] firstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);

        return mergeVisiblePositions(firstVisiblePositions, lastVisiblePositions);
    }

    private int[] mergeVisiblePositions(int[] firstVisiblePositions, int[] lastVisiblePositions) {
        // Takes the smallest first position and the largest last position across spans: firsts {4,
        // 3} and lasts {9, 10} give {3, 10}. Both arrays need at least one element because index 0
        // is read unconditionally, and a -1 in any first slot becomes the merged first.
        int finalFirsts = firstVisiblePositions[0];
        int finalLast = lastVisiblePositions[0];
        for (int i = 1; i < firstVisiblePositions.length; i++) {
            if (finalFirsts > firstVisiblePositions[i]) {
                finalFirsts = firstVisiblePositions[i];
            }
        }
        for (int i = 1; i < lastVisiblePositions.length; i++) {
            if (finalLast < lastVisiblePositions[i])
                finalLast = lastVisiblePositions[i];
        }
        return new int[]{finalFirsts, finalLast};
    }
}
