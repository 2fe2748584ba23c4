/*
 * Adds a filter header to a ListView holding a FilterView and two title labels, and exposes them
 * to callers. The header is attached at most once. The fields always refer to the most recently
 * inflated layout.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class HeaderFilterView extends HeaderView<Object> {

    private boolean headerAdded = false;

    private TextView categoryTitleView;
    private TextView sortTitleView;

    private FilterView filterView;

    public HeaderFilterView(Context context) {
        super(context);
    }

    /**
     * Each call inflates a fresh layout and rebinds all three fields to it. Only the first call
     * adds a header to the list.
     */
    @Override
    protected void addHeader(Object o, ListView listView) {
        View headerView = layoutInflater.inflate(R.layout.header_filter_layout, listView, false);

        filterView = headerView.findViewById(R.id.fake_filterView);

        categoryTitleView = headerView.findViewById(R.id.tv_category_title);
        sortTitleView = headerView.findViewById(R.id.tv_sort_title);

        if (!headerAdded) {
            listView.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * Null until addHeader has run.
     */
    public FilterView getFilterView() {
        return filterView;
    }

    /**
     * Does nothing before addHeader has bound the label.
     */
    public void setTvSortTitle(String title) {
        if (sortTitleView != null) {
            sortTitleView.setText(title);
        }
    }

    public void setTvCategoryTitle(String title) {
        if (categoryTitleView != null) {
            categoryTitleView.setText(title);
        }
    }
}
