package com.obdatix.common.component;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The app's tab strip (the design library's TabLayout).
 */
public class QTabLayout extends TabLayout {

    public QTabLayout(Context context) {
        super(context);
    }

    public QTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
