/*
 * Build-time constants for the router API library: a non-debug release build, no flavor, version
 * code 77.
 */
package com.obdatix.lib.qtsrouterapi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class RouterApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obdatix.lib.qtsrouterapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "4.12.0";
}
