// Stand-in for the outside flow layout library (com.zhy.view.flowlayout): the data behind a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(datas == null ? null : new ArrayList<>(Arrays.asList(datas)));
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Lays the tags out again after the data changed. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.onDataChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        owner = layout;
    }
}
