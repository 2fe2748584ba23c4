/*
 * Feeds a list of strings to the wheel picker. Each row is inflated from jobs_subset_list_item,
 * and its text view is filled with the string at that index. The count and text come straight from
 * the list given to the constructor.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.view.wheel.adapter.BaseWheelTextAdapter;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;

public class StringWheelAdapter extends BaseWheelTextAdapter {

    ArrayList<String> items;

    public StringWheelAdapter(Context context, ArrayList<String> items, int defaultIndex, int width, int height) {
        // Passes the layout and text view ids along with the starting index and size to the base
        // wheel adapter. It then sets the same text view id again.
        super(context, R.layout.jobs_subset_list_item, R.id.tv_value, defaultIndex, width, height);
        this.items = items;
        setItemTextResource(R.id.tv_value);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // The wheel's row count follows the list's current size, so changes to that list are seen
        // on the next query.
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return items.get(index) + "";
    }
}
