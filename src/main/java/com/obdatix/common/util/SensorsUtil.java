package com.obdatix.common.util;

/**
 * The click and exposure tracking of EventStatistics, under the name some callers use.
 */
public class SensorsUtil extends EventStatistics {
}
