/*
 * Build-time constants for the quick login library, fixed to a non-debug release build of the
 * theme_q flavor.
 */
package com.obdatix.lib.component_quick_login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class QuickLoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obdatix.lib.component_quick_login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
