package com.obdatix.common.component.wheel.adapter;

import android.content.Context;

import com.obdatix.common.view.wheel.adapter.BaseWheelTextAdapter;

/**
 * A wheel over an array of items, shown by their text.
 */
public class ArrayWheelAdapter<T> extends BaseWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : null;
    }
}
