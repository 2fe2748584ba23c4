package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A tag flow layout that can show only its first tags until it is opened up.
 */
public class FixedTagFlowLayout extends TagFlowLayout {
    /** how many tags a limited layout shows */
    static final int LIMITED_TAGS = 6;
    private boolean limit;

    public FixedTagFlowLayout(Context context) {
        super(context);
    }

    public FixedTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitLines(boolean limit) {
        this.limit = limit;
        requestLayout();
    }

    public boolean isLimit() {
        return limit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(limit && i >= LIMITED_TAGS ? GONE : VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
