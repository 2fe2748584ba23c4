package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * A header of a job list: built from its data and added to the top of the list.
 */
public abstract class HeaderView<T> {
    protected Context context;
    protected LayoutInflater layoutInflater;

    public HeaderView(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void fillView(T data, ListView listView) {
        addHeader(data, listView);
    }

    protected abstract void addHeader(T data, ListView listView);
}
