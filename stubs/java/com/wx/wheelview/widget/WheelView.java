// Stand-in for the outside wheel picker library (com.wx.wheelview): a list that shows wheelSize rows with the selected one in the middle; scrolling snaps the nearest
// row to the middle and selects it. The style colours and sizes the rows' text, the selected row apart.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /** Text colours (ARGB) and sizes (sp) of the rows; 0 keeps the row's own. */
    public static class WheelViewStyle {
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
    }

    private BaseWheelAdapter<T> adapter;
    private WheelViewStyle style;
    private int wheelSize = 3;
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    snapToMiddle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> wheelAdapter) {
        adapter = wheelAdapter;
        setAdapter(wheelAdapter);
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
    }

    public void setWheelSize(int size) {
        wheelSize = size % 2 == 0 ? size + 1 : size;
        requestLayout();
    }

    public void setStyle(WheelViewStyle wheelStyle) {
        style = wheelStyle;
        applyStyle();
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        setSelectionFromTop(position, 0);
        applyStyle();
    }

    public T getSelectionItem() {
        return adapter == null || selection < 0 || selection >= adapter.getCount() ? null : adapter.getItem(selection);
    }

    private int rowHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = 0;
        if (adapter != null && adapter.getCount() > 0) {
            View first = adapter.getView(0, null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams lp = first.getLayoutParams();
            row = lp != null && lp.height > 0 ? lp.height : first.getMeasuredHeight();
        }
        if (row > 0) {
            int pad = row * (wheelSize / 2);
            if (getPaddingTop() != pad) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(row * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyStyle();
    }

    private void snapToMiddle() {
        int middle = getHeight() / 2;
        int nearest = 0, best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        selection = getFirstVisiblePosition() + nearest;
        if (best > 0 && rowHeight() > 0) {
            smoothScrollToPositionFromTop(selection, 0);
        }
        applyStyle();
    }

    private void applyStyle() {
        if (style == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = getFirstVisiblePosition() + i == selection;
            styleText(getChildAt(i), selected ? style.selectedTextColor : style.textColor,
                    selected ? style.selectedTextSize : style.textSize);
        }
    }

    private static void styleText(View view, int color, int size) {
        if (view instanceof TextView) {
            if (color != 0) ((TextView) view).setTextColor(color);
            if (size > 0) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                styleText(((ViewGroup) view).getChildAt(i), color, size);
            }
        }
    }
}
