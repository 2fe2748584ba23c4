/*
 * Fades and shrinks ViewPager pages by their offset from the centre. The centred page is full size
 * and opaque, and its neighbours shrink toward 95% scale and fade toward 30% alpha.
 */
package com.obdatix.common.component;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 透明度不一样
 */

public class AlphaTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.95F;
    private static final float MIN_ALPHA = 0.3F;

    @Override
    public void transformPage(View page, float position) {

        // Pages more than one page away get the minimum alpha and scale.
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]

            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                float horizontalOffsetBase = 1-MIN_SCALE;
                // Both branches give a scale of 1 - 0.05*|position|. For example, position -0.5 or
                // 0.5 gives 0.975, and ±1 gives 0.95, which matches the off-screen value.
                float scaleBase = 1 + horizontalOffsetBase*position;
                page.setScaleX(scaleBase);
                page.setScaleY(scaleBase);
            }else{
                float horizontalOffsetBase = MIN_SCALE-1;
                float scaleBase = 1 + horizontalOffsetBase*position;
                page.setScaleX(scaleBase);
                page.setScaleY(scaleBase);
            }
            // Maps scaleFactor from [0.95, 1] onto alpha [0.3, 1]. Because scaleFactor is clamped
            // at 0.95, alpha only rises within 0.05 of the centre: position 0.02 gives scaleFactor
            // 0.98 and alpha 0.6*0.7+0.3 = 0.72.
            float alphaFactor = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA;
            page.setAlpha(alphaFactor);
        }
    }

}
