/*
 * Integer codes for the kind of page-open speed report, plus a source-retained annotation that the
 * compiler discards.
 */
package com.obdatix.lib.base.performance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 说明：页面打开测速上报类型
 */
public class MetricsSpeedMeterType {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MetricsSpeedMeter{}
}
