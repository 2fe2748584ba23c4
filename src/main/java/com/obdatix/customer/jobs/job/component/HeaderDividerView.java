/*
 * Inflates a divider layout and adds it as a ListView header at most once per instance.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obdatix.customer.jobs.R;

public class HeaderDividerView extends HeaderView<String> {

    /**
     * Set after the first add so repeated addHeader calls do not attach another header.
     */
    private boolean headerAdded = false;

    public HeaderDividerView(Context context) {
        super(context);
    }

    @Override
    protected void addHeader(String title, ListView listView) {
        View headerView = layoutInflater.inflate(R.layout.header_divider_layout, listView, false);
        if (!headerAdded) {
            listView.addHeaderView(headerView);
            headerAdded = true;
        }
    }
}
