/*
 * A RecyclerView that enlarges items as it scrolls sideways. On each scroll it finds the first
 * visible item and the first fully visible item through the LinearLayoutManager. When these are
 * the same item, that item is scaled by 1.3. Otherwise the scale is split between the two, based
 * on where the fully visible item's left edge sits. Flings keep only horizontal velocity.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obdatix.common.util.DensityUtil;

public class DynamicRecyclerView extends RecyclerView {
    LinearLayoutManager layoutManager;
    //第一个可见位置
    private int firstVisiblePosition;
    //第一个完整可见位置
    private int firstCompletelyVisiblePosition;
    private int previousPosition;
    private int previousOffset;

    private View firstVisibleView;
    private View firstCompletelyVisibleView;
    private View lastVisibleView;
    private View lastCompletelyVisibleView;

    //第一个完整可见item的左边位置
    private int itemLeft;


    //item的宽度
    private int itemWidth = 0;

    //累计横向滚动距离
    private int totalScrollDx;

    public DynamicRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

    }

    @Override
    public void setLayoutManager(LayoutManager layout) {

        super.setLayoutManager(layout);

        // Any other manager type throws ClassCastException here. onScrolled depends on this field,
        // so a LinearLayoutManager must be set before any scrolling.
        layoutManager = (LinearLayoutManager) layout;

    }

    @Override
    public void onScrollStateChanged(int state) {

        super.onScrollStateChanged(state);
    }

    /**
     * The maximum extra scale: items range from 1.0 up to 1.3.
     */
    private float getFactor() {
        return 0.3f;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // The running total is only used for logging.
        totalScrollDx += dx;

        Log.e(getClass().getSimpleName(), "偏移量" + totalScrollDx);
        firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        firstCompletelyVisibleView = layoutManager.findViewByPosition(firstCompletelyVisiblePosition);
        firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
        // When no item is fully visible, for example in an empty list, the lookup gives no view
        // and no scaling is done.
        if (firstCompletelyVisibleView == null) {
            return;
        }

        // The width is measured once, from the first fully visible item, and reused for all items
        // after that.
        if (itemWidth == 0) {
            itemWidth = firstCompletelyVisibleView.getWidth();
        }

        itemLeft = firstCompletelyVisibleView.getLeft();

        if (firstCompletelyVisiblePosition == firstVisiblePosition) {

            firstCompletelyVisibleView.setScaleX(1f + getFactor());
            firstCompletelyVisibleView.setScaleY(1f + getFactor());

        } else {

            //按完整可见item的左边位置在前后两个item之间过渡缩放
            float currentPercent = itemLeft / (float) (itemWidth + DensityUtil.dp2px(getContext(), 40));
            // Example: itemWidth 300px, and 40dp is 120px at density 3. An itemLeft of 210 gives
            // 210/420 = 0.5, so both items get a scale of 1.15. An itemLeft of 0 gives the
            // complete item 1.3 and the leading item 1.0.
            Log.e(getClass().getSimpleName(), String.valueOf(currentPercent));
            // Both directions apply the same scale formulas, and a dx of 0 leaves the scales
            // unchanged.
            if (dx > 0) {

                firstCompletelyVisibleView.setScaleX(1f + getFactor() - getFactor() * currentPercent);
                firstCompletelyVisibleView.setScaleY(1f + getFactor() - getFactor() * currentPercent);

                firstVisibleView.setScaleX(1f + getFactor() * (currentPercent));
                firstVisibleView.setScaleY(1f + getFactor() * (currentPercent));

            }

            if (dx < 0) {

                firstVisibleView.setScaleX(1f + getFactor() * (currentPercent));
                firstVisibleView.setScaleY(1f + getFactor() * (currentPercent));

                firstCompletelyVisibleView.setScaleX(1f + getFactor() - getFactor() * currentPercent);
                firstCompletelyVisibleView.setScaleY(1f + getFactor() - getFactor() * currentPercent);

            }
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        // Vertical velocity is forced to 0, so only horizontal flings happen.
        return super.fling(velocityX, 0);
    }
}
