// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): a section laid out in columns;
// with auto-expand on (the default), the items of a last row that is not full share its whole width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private final int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    @Override
    protected int getRowUnits() {
        if (!autoExpand) {
            return spanCount;
        }
        int units = 1;
        for (int i = 2; i <= spanCount; i++) {
            units = lcm(units, i);
        }
        return units;
    }

    @Override
    protected int getItemUnits(int indexInSection) {
        int count = getSectionSize();
        int inLastRow = count % spanCount;
        if (autoExpand && inLastRow != 0 && indexInSection >= count - inLastRow) {
            return getRowUnits() / inLastRow;
        }
        return getRowUnits() / spanCount;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
