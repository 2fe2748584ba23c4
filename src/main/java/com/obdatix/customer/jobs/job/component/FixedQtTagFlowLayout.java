package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The complaint forms' tag layout.
 */
public class FixedQtTagFlowLayout extends FixedTagFlowLayout {

    public FixedQtTagFlowLayout(Context context) {
        super(context);
    }

    public FixedQtTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
