/*
 * Adds horizontal gaps for a fixed number of items in a row: space to the right of each item
 * except the last, and Dimens.edgeMargin before the first and after the last.
 */
package com.obdatix.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.constants.Dimens;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int itemCount;
    private int space;

    public SpaceItemDecoration(int itemCount, int space) {
        this.itemCount = itemCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // itemCount is fixed at construction. With 3, positions 0 and 1 get space on the right,
        // position 2 gets edgeMargin, and positions past 2 get no right offset.
        if (position < itemCount - 1) {
            outRect.right = space;
        } else if (position == itemCount - 1) {
            outRect.right = Dimens.edgeMargin;
        }
        if (position == 0) {
            outRect.left = Dimens.edgeMargin;
        }
    }
}
