/*
 * Registers a draw listener on a fragment's view that records an "onDraw" step on a PageSpeedMeter
 * and reports it. The calls go in order: fragmentDrawListener builds the listener,
 * fragmentActivityCreated attaches it to the view, and fragmentDestroy detaches it. Each method
 * does nothing unless enabled is true.
 */
package com.obdatix.lib.base.performance;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 说明：监听fragment什么时候开始绘制
 */
public class FragmentDrawMonitor {
    private ViewTreeObserver.OnDrawListener drawListener;
    private boolean enabled = false;

    public FragmentDrawMonitor(){//构造器disable
        enabled = false;
    }


    public void fragmentDrawListener(final PageSpeedMeter speedMeter) {
        if (enabled) {
            drawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    // The listener runs on every draw pass of the view tree, so this records and
                    // reports once per frame while it is attached.
                    speedMeter.recordStep("onDraw").report();
                }
            };
        }
    }

    public void fragmentActivityCreated(View view) {
        if (enabled) {
            // Without this check, a listener that was never built would be passed to
            // addOnDrawListener as null.
            if(drawListener != null)
                view.getViewTreeObserver().addOnDrawListener(drawListener);
        }
    }

    public void fragmentDestroy(View view) {
        if (enabled) {
            try{
                // Failures here are logged instead of thrown, such as an observer that is no
                // longer alive.
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
            }catch (Exception e){
                Log.e(getClass().getName(), e.toString());
            }

        }
    }
}
