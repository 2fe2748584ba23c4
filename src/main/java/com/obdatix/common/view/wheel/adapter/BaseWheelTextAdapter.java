package com.obdatix.common.view.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A wheel's rows: each row is a layout (or a plain centred TextView) whose text view shows
 * getItemText. Subclasses give the count and the texts.
 */
public abstract class BaseWheelTextAdapter extends BaseAdapter {

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;

    protected BaseWheelTextAdapter(Context context) {
        this(context, 0, 0, 0, 0, 0);
    }

    protected BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxSize, int minSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResourceId != 0) {
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 24, 0, 24);
                text.setTextSize(16);
                view = text;
            }
        }
        TextView text = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId) : (TextView) view;
        text.setText(getItemText(index));
        return view;
    }

    @Override
    public int getCount() {
        return getItemsCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position, convertView, parent);
    }
}
