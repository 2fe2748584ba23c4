/*
 * Build constants for the library; FLAVOR decides which protocol meta-data key CommonAppInit
 * reads.
 */
package com.obdatix.common;

public final class QtsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obdatix.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
