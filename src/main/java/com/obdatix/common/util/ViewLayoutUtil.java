/*
 * Helps size and place views, test them against the screen or each other, and build
 * rounded-rectangle backgrounds. The geometry tests share getViewBounds, which builds a view's
 * on-screen rectangle from getLocationOnScreen and the view's size. It returns null when the
 * position looks unavailable, and any null bounds makes a test answer false. getLayoutParams
 * scales design sizes from a 375-unit reference width to the real screen width.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdatix.lib.base.ScreenConfig;

public class ViewLayoutUtil {
    /**
     * Only viewType 0 is handled, giving LinearLayout params; any other value returns null. The
     * multiply comes before the integer divide, so width 100 on a 1080-pixel screen gives
     * 100*1080/375 = 288.
     */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, int viewType,int width, int heigh){
        ViewGroup.LayoutParams params = null;
        int screenWidth = DensityUtil.getScreenWidth(context);
        switch (viewType){
            case 0://LinearLayout
                 params = new LinearLayout.LayoutParams(width*screenWidth/375,heigh*screenWidth/375);
                break;
        }
        return params;
    }

    /**
     * 往层级中添加某个view
     * @param parent 父布局
     * @param child 要添加的布局
     * @param rect 位置和宽高
     */
    public static void addView(RelativeLayout parent, View child, Rect rect){
        // The params are set first, so the child is added with its place already fixed.
        adjustView(child, rect);
        parent.addView(child);
    }

    /**
     * 让视图调整到指定的框
     * @param child 要移动的view
     * @param rect 要移动的范围
     */
    public static void adjustView(View child, Rect rect){
        // Places the child by top and left margins with the rect's size; Rect(10,20,110,70) gives
        // a 100x50 view at left 10, top 20.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(),rect.height());
        params.topMargin = rect.top;
        params.leftMargin = rect.left;
        child.setLayoutParams(params);
    }

    /**
     * 判断View是否可见且与屏幕范围有交集
     */
    public static boolean isVisible(View view){
        boolean isVisible = false;
        if (view == null) {
            return isVisible;
        } else {
            boolean isViewVisible = view.isShown();
            if (isViewVisible) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // intersect clips rect to the overlap and returns true only if the two overlap.
                // The screen size here comes from ScreenConfig, while isInScreen reads display
                // metrics.
                isVisible = rect.intersect(new Rect(0,0, ScreenConfig.screenWidth,ScreenConfig.screenHeight));
            }
        }
        return isVisible;
    }

    /**
     * 判断View在屏幕内
     */
    public static boolean isInScreen(View view, Context context) {
        boolean inScreen = false;

        if (view == null || context == null) {
            return inScreen;
        } else {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Rect screenRect = new Rect(0, 0, screenWidth, screenHeight);
            // A null result means the position was unavailable, and the answer stays false.
            Rect viewRect = getViewBounds(view);
            if (viewRect != null)
                inScreen = screenRect.intersect(viewRect);
        }

        return inScreen;
    }

    /**
     * 判断view2 是不是包含整个view1
     */
    public static boolean isAllInView(View view1, View view2) {
        boolean isInView = false;

        if (view1 == null || view2 == null) {
            return isInView;
        } else {
            // rect1 holds view2's bounds; the result is true only when view1's rectangle lies
            // wholly inside it.
            Rect rect1 = getViewBounds(view2);
            if (rect1 != null) {
                Rect rect2 = getViewBounds(view1);
                if (rect2 != null) isInView = rect1.contains(rect2);
            }
        }

        return isInView;
    }

    /**
     * 判断两个view是否有交集
     */
    public static boolean isInView(View view1, View view2) {
        boolean isInView = false;

        // A gone view1 never counts as overlapping.
        if (view1 == null || view2 == null||View.GONE == view1.getVisibility()) {
            return isInView;
        } else {
            // intersect changes rect1 in place, but only its boolean result is used.
            Rect rect1 = getViewBounds(view2);
            if (rect1 != null) {
                Rect rect2 = getViewBounds(view1);
                if (rect2 != null) isInView = rect1.intersect(rect2);
            }
        }

        return isInView;
    }


    /**
     * 判断View在RecyclerView内
     */
    public static boolean isInRecyclerView(View view, RecyclerView recyclerView) {
        boolean isInView = false;
        if (view == null || recyclerView == null) {
            return isInView;
        } else {
            // Same overlap test as isInView, but without the GONE check on the view.
            Rect rect1 = getViewBounds(recyclerView);
            if (rect1 != null) {
                Rect rect2 = getViewBounds(view);
                if (rect2 != null) isInView = rect1.intersect(rect2);
            }
        }

        return isInView;
    }


    /**
     * Width and height come from the layout edges and the top-left corner from the screen
     * location. A view at screen (40,300) with left 0, right 200, top 0, bottom 80 gives
     * Rect(40,300,240,380).
     */
    private static Rect getViewBounds(View view) {
        int viewTop = view.getTop();
        int viewBottom = view.getBottom();
        int viewLeft = view.getLeft();
        int viewRight = view.getRight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x1 = location[0];
        int y1 = location[1];
        // Android 7.0及以上，屏幕与窗口纵坐标都为0时视为拿不到位置
        if(y1 == 0 && android.os.Build.VERSION.SDK_INT >= 24) {
            // The window query overwrites location, but x1 and y1 were copied first, so the
            // returned rectangle still uses screen coordinates.
            view.getLocationInWindow(location);
            if(location[1] == 0) {
                return null;
            }
        }

        return new Rect(x1, y1, x1 + viewRight - viewLeft, y1 + viewBottom - viewTop);
    }

    /**
     * Returns the offset that getGlobalVisibleRect fills in for the view; the visible rect and the
     * boolean result are discarded.
     */
    public static Point getViewScreenOffset(View view){
        Rect rect = new Rect();
        Point point = new Point();
        view.getGlobalVisibleRect(rect , point);
        return point;
    }

    /**
     * Fills with the stroke color, so border and interior match; the next overload takes a
     * separate fill color.
     */
    public static GradientDrawable setBackGround(int width, int round, int strokeColor){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(strokeColor);//内部填充色
        gradientDrawable.setCornerRadius(round);
        gradientDrawable.setStroke(width, strokeColor);//strokeWidth代表边框的宽度，strokeColor代表边框的颜色。
        return gradientDrawable;
    }

    public static GradientDrawable setBackGround(int width, int round, int strokeColor,int fillColor){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);//内部填充色
        gradientDrawable.setCornerRadius(round);
        gradientDrawable.setStroke(width, strokeColor);//strokeWidth代表边框的宽度，strokeColor代表边框的颜色。
        return gradientDrawable;
    }

    /**
     * No fill color is set, so only the rounded border is drawn.
     */
    public static GradientDrawable setBackGroundWithoutFill(int width, int round, int strokeColor){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(round);
        gradientDrawable.setStroke(width, strokeColor);//strokeWidth代表边框的宽度，strokeColor代表边框的颜色。
        return gradientDrawable;
    }

}
