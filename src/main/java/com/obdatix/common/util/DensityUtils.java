package com.obdatix.common.util;

/**
 * The same helpers as DensityUtil, under the name some callers use.
 */
public class DensityUtils extends DensityUtil {
}
