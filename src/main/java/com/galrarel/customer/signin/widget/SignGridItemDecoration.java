/*
 * Adds 12dp above every grid item and a 6dp gap on one side. Even adapter positions get space on
 * the right and odd ones on the left, so two items side by side end up 12dp apart.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.log.LogUtil;

public class SignGridItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing, sideSpacing;

    public SignGridItemDecoration(Context context) {
        topSpacing = DensityUtil.dp2px(context, 12);
        sideSpacing = DensityUtil.dp2px(context, 6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LogUtil.e("index","index"+parent.getChildAdapterPosition(view));
        int index = parent.getChildAdapterPosition(view);
        outRect.top = topSpacing;
        // A view with no adapter position gives -1, and -1 % 2 is -1 in Java, so such a view gets
        // the left offset.
        if (index % 2 == 0) {
            outRect.right = sideSpacing;
        } else {
            outRect.left = sideSpacing;
        }
    }


}
