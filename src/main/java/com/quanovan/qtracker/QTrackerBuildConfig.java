/*
 * Fixed compile-time constants describing a release, non-debug build of the tracker library.
 */
package com.quanovan.qtracker;

public final class QTrackerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quanovan.qtracker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.2.5";
}
