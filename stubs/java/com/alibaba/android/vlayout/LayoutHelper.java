// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): how one section of a
// DelegateAdapter is laid out (its span count and margins) and which positions it covers.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    private int start = -1;
    private int end = -1;
    int marginLeft, marginTop, marginRight, marginBottom;

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setMarginTop(int top) {
        marginTop = top;
    }

    /** Units that a row of this section is split into; the base lays out one item per row. */
    protected int getRowUnits() {
        return 1;
    }

    /** Units of a row that the item at this index of the section takes. */
    protected int getItemUnits(int indexInSection) {
        return getRowUnits();
    }

    /** Items in this section. */
    protected int getSectionSize() {
        return end - start + 1;
    }

    void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    boolean contains(int position) {
        return position >= start && position <= end;
    }

    int getStart() {
        return start;
    }
}
