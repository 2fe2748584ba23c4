/*
 * Marquee that shows the items of the inherited dataList as text lines. bindCurrentItem writes the
 * item at currentIndex into the current view and the following item into the next view, wrapping
 * both indexes with modulo, and keeps the next view hidden. bindNextItem does nothing.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;

import java.util.ArrayList;
import java.util.List;

public class TaskLoopMarqueeView extends BaseMarqueeView {
    private final static String TAG = TaskLoopMarqueeView.class.getSimpleName();

    public TaskLoopMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.m_task_home_loop_marquee_layout;
    }

    @Override
    protected void bindCurrentItem() {
        try {
            // Raw list so each item can be cast to CharSequence; a non-text item throws
            // ClassCastException, which the catch only logs.
            List dataSource = new ArrayList<>();
            if (ListUtils.isNotEmpty(dataList)) {
                dataSource.addAll(dataList);
                TextView tvContent = currentView.findViewById(R.id.loop_content_tv);
                // Example: with 3 items and currentIndex 4, the current view shows item 1 and the
                // next view shows item 2.
                tvContent.setText((CharSequence) dataSource.get(currentIndex % dataSource.size()));

                TextView tvContent1 = nextView.findViewById(R.id.loop_content_tv);
                tvContent1.setText((CharSequence) dataSource.get((currentIndex + 1) % dataSource.size()));
                nextView.setVisibility(GONE);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "请确定强转类型是否正确");
        }

    }


    @Override
    protected void bindNextItem() {

    }


}
