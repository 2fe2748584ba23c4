/*
 * Uses reflection to read TabLayout's private field "mTabStrip", which holds the LinearLayout of
 * tab views, and then relays out each tab. Every tab gets zero padding, an equal share of the
 * width, and left and right margins converted from dp to pixels.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

@Deprecated
public class TabLayoutUtils {
    /**
     * 利用反射设置tabLayout指示线的长度
     *
     * @param context 上下文
     * @param tabs    tabLayout
     * @param leftDip tab左外边距
     * @param rightDip tab右外边距
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The lookup only works while the library keeps this field name. If the field is
            // missing, the exception is printed, tabStrip stays null, llTab stays null, and the
            // method returns without changing anything.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip != null) {
            tabStrip.setAccessible(true);
        }
        LinearLayout llTab = null;
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(tabs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab != null) {
            // Converts dp to px through the display density, and the cast truncates. For example,
            // leftDip 16 at density 1.5 gives 24 px.
            int left = (int) (leftDip * context.getResources().getDisplayMetrics().density);
            int right = (int) (rightDip * context.getResources().getDisplayMetrics().density);

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes all tabs split the strip equally. The margins then
                // narrow each tab view inside its share.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

}
