// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): a GridLayoutManager whose span
// count fits every section of a DelegateAdapter, so that each item spans what its section's LayoutHelper gives it,
// and whose item offsets put each section's margins around it.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {

    public static final int VERTICAL = OrientationHelper.VERTICAL;
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;

    private List<LayoutHelper> helpers = new ArrayList<>();

    private final RecyclerView.ItemDecoration margins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = findLayoutHelper(position);
            if (helper == null) {
                return;
            }
            int index = position - helper.getStart();
            int firstRowEnd = 0, units = 0;
            while (firstRowEnd < helper.getSectionSize() && units + helper.getItemUnits(firstRowEnd) <= helper.getRowUnits()) {
                units += helper.getItemUnits(firstRowEnd++);
            }
            int lastRowStart = helper.getSectionSize();
            units = 0;
            while (lastRowStart > 0 && units + helper.getItemUnits(lastRowStart - 1) <= helper.getRowUnits()) {
                units += helper.getItemUnits(--lastRowStart);
            }
            outRect.set(helper.marginLeft, index < firstRowEnd ? helper.marginTop : 0,
                    helper.marginRight, index >= lastRowStart ? helper.marginBottom : 0);
        }
    };

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        super(context, 1, orientation, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelper(position);
                if (helper == null) {
                    return getSpanCount();
                }
                return helper.getItemUnits(position - helper.getStart()) * (getSpanCount() / helper.getRowUnits());
            }
        });
    }

    /** Sets the sections (each with its range of positions), as the DelegateAdapter hands them over. */
    public void setLayoutHelpers(List<LayoutHelper> layoutHelpers) {
        helpers = new ArrayList<>(layoutHelpers);
        int span = 1;
        for (LayoutHelper helper : helpers) {
            int units = helper.getRowUnits();
            int a = span, b = units;
            while (b != 0) {
                int t = a % b;
                a = b;
                b = t;
            }
            span = span / a * units;
        }
        setSpanCount(span);
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    LayoutHelper findLayoutHelper(int position) {
        for (LayoutHelper helper : helpers) {
            if (helper.contains(position)) {
                return helper;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(margins);
        view.addItemDecoration(margins);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Item layout params of a VirtualLayoutManager. */
    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }
}
