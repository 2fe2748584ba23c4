package com.obdatix.lib.base.performance;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Measures how long a page takes to open: each step records the time since the meter was made,
 * and report logs the steps so far.
 */
public class PageSpeedMeter {
    private static final String TAG = "PageSpeedMeter";
    private final String page;
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private PageSpeedMeter(String page) {
        this.page = page;
    }

    public static PageSpeedMeter createPageSpeedMeterTask(Object page) {
        return new PageSpeedMeter(page == null ? "" : page.getClass().getName());
    }

    public PageSpeedMeter recordStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    public PageSpeedMeter recordStep(String step, String detail) {
        return recordStep(step + " " + detail);
    }

    public void report() {
        Log.d(TAG, page + " " + steps);
    }
}
