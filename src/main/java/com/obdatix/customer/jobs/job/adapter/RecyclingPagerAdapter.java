/*
 * Base PagerAdapter that reuses page views through a ViewRecycler, the way a ListView reuses rows.
 * instantiateItem asks the recycler for a scrap view of the page's type and hands it to the
 * subclass's getView. destroyItem puts a removed page back as scrap. notifyDataSetChanged moves
 * active views to scrap before the pager rebinds. Subclasses supply getView and may override the
 * view-type methods; the page methods themselves are final.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    /**
     * A type of NO_VIEW_TYPE turns off recycling for that page: getView gets null, and the view is
     * not kept when the page is destroyed.
     */
    static final int NO_VIEW_TYPE = -1;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        // getViewTypeCount is called from the constructor, before subclass fields are set, so an
        // override must not depend on instance fields.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public void notifyDataSetChanged() {
        recycler.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        final View view;
        if (viewType != NO_VIEW_TYPE) {
            final View cacheItem = recycler.retrieveScrapView(position, viewType);
            view = getView(position, cacheItem, container);
        } else {
            view = getView(position, null, container);
        }

        container.addView(view);

        // The view itself is the page's key object, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;

        container.removeView(view);

        // The type is recomputed from the position, so it must match what instantiateItem saw for
        // the same page.
        final int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
