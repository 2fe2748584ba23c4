package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * Answer of the speed-task double guide query; no screen reads its fields.
 */
@Keep
public class SpeedBackDoubleGuideEntity {
}
