package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag flow layout that can show only its first tags, and tells a listener whether some are left out.
 */
public class QtTagFlowLayout extends FixedTagFlowLayout {

    public interface OnLoadMoreListener {
        void OnNeedLoadMore(boolean status);
    }

    private OnLoadMoreListener loadMoreListener;

    public QtTagFlowLayout(Context context) {
        super(context);
    }

    public QtTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loadMoreListener != null) {
            loadMoreListener.OnNeedLoadMore(getChildCount() > LIMITED_TAGS);
        }
    }
}
