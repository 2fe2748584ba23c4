/*
 * Holds one static start timestamp on the elapsedRealtime clock; it reads zero until one of the
 * two setters runs.
 */
package com.obdatix.lib.base.performance;

import android.os.SystemClock;

/**
 * 说明：记录首次进入app的时间
 */
public class ProcessStartTime {

    public static long processStartTime;

    public static void initProcessStartTime() {
        processStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The caller must pass an elapsedRealtime value so later differences against this clock stay
     * meaningful.
     */
    public static void setProcessStartTime(long fistActivityStartTime) {
        ProcessStartTime.processStartTime = fistActivityStartTime;
    }
}
