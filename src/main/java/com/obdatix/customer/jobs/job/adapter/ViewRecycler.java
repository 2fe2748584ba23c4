package com.obdatix.customer.jobs.job.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Scrap heaps of reusable views, one per view type, each keyed by position.
 */
public class ViewRecycler {
    /**
     * Null until setViewTypeCount runs. Index 0 is the same heap as scrapViews.
     */
    private SparseArray<View>[] typedScrap;
    /**
     * Total number of types of views in the list. Each type will have its own scrap heap.
     */
    private int viewTypeCount;

    /**
     * Its length is the size cap each heap is trimmed to.
     */
    private View[] activeViews = new View[0];
    /**
     * The view types of the active views; reset to -1 once a view is moved to scrap.
     */
    private int[] activePositions = new int[0];

    /**
     * The scrap heap used when there is only one view type.
     */
    private SparseArray<View> scrapViews;

    /**
     * Takes the scrap view stored for the given position, or else the last one in the heap.
     * Returns NULL if the heap is empty.
     */
    static View retrieveFromScrap(SparseArray<View> scrapHeap, int position) {
        // SparseArray keeps keys ascending, so the fallback is the view with the largest position.
        // With keys {2,5,9}, asking for 5 returns that view and asking for 4 returns 9's.
        int size = scrapHeap.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapHeap.keyAt(i);
                View view = scrapHeap.get(fromPosition);
                if (fromPosition == position) {
                    scrapHeap.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapHeap.valueAt(index);
            scrapHeap.remove(scrapHeap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Must be called before any add or retrieve. Calling it again discards every heap.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        this.scrapViews = scrapViews[0];
        typedScrap = scrapViews;
    }

    /**
     * Whether views of the given type may be moved to scrap. Subclasses may override this.
     *
     * @param viewType view type
     * @return returns true if the view type is valid
     */
    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Gets a scrap view for the given viewType. May return NULL if there is no suitable scrap view.
     */
    View retrieveScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(scrapViews, position);
        } else if (viewType >= 0 && viewType < typedScrap.length) {
            return retrieveFromScrap(typedScrap[viewType], position);
        }
        return null;
    }

    /**
     * Puts a view into list of scrap views.
     *
     * @param scrap    The view to add
     * @param position The view's position within the adapter's data set
     * @param viewType The type of the view
     */
    void addScrapView(View scrap, int position, int viewType) {
        // A view already stored at this position in the heap is replaced. With several types,
        // viewType must lie in 0..viewTypeCount-1.
        if (viewTypeCount == 1) {
            scrapViews.put(position, scrap);
        } else {
            typedScrap[viewType].put(position, scrap);
        }
        // setAccessibilityDelegate exists from API 14. Clearing it drops the delegate the view had
        // while it was active.
        if(Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    void moveActiveViewsToScrap() {
        final int childCount = activeViews.length;
        final View[] activeViews = this.activeViews;
        final int[] positions = this.activePositions;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = this.scrapViews;

        // Each victim is stored under its index in the active array, and its entry in
        // activePositions is used as the view type.
        for (int i = childCount - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = positions[i];
                activeViews[i] = null;
                positions[i] = -1;
                // Negative types are removed from the active set but never scrapped.
                if (!isValidViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = typedScrap[whichScrap];
                }
                scrapViews.put(i, victim);
                if(Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        trimScrapViews();
    }

    /**
     * Makes sure that the size of each scrap heap does not exceed the size of activeViews.
     */
    private void trimScrapViews() {
        // Removes entries from the largest key downward until a heap holds no more than
        // activeViews.length. A heap of 5 with 3 active views loses its two highest positions.
        final View[] activeViews = this.activeViews;
        final int childCount = activeViews.length;
        final int typeCount = viewTypeCount;

        final SparseArray<View>[] scrapViews = typedScrap;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int size = scrap.size();
            final int count = size - childCount;
            int index = size - 1;
            for (int j = 0; j < count; j++) {
                scrap.remove(scrap.keyAt(index));
                index--;
            }
        }
    }
}
