package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * Answer of the speed-task double raise query; no screen reads its fields.
 */
@Keep
public class SpeedBackDoubleRaiseEntity {
}
