/*
 * Records page timing steps on a PageSpeedMeter created with this activity at construction. The
 * create step is recorded after onCreate and the resume step after onResume. The interactive step
 * is recorded and reported on window focus gain while interactiveReported is false.
 */
package com.obdatix.lib.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obdatix.lib.base.performance.PageSpeedMeter;

public abstract class AbsMonitorActivity extends RxAppLifecycleCompatActivity {

    public PageSpeedMeter pageSpeedMeter = PageSpeedMeter.createPageSpeedMeterTask(this);
    public boolean interactiveReported = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageSpeedMeter.recordStep("create");
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageSpeedMeter.recordStep("resume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !interactiveReported) {
            pageSpeedMeter.recordStep("interactive").report();
        }
    }
}
