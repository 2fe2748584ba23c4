package com.obdatix.common.component;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's bottom tab host (the support library's FragmentTabHost).
 */
public class MainFragmentTabHost extends FragmentTabHost {

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
