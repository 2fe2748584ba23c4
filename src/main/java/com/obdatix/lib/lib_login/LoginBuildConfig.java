/*
 * Build-time constants for the login library: a non-debug release build with no flavor and version
 * code 10000.
 */
package com.obdatix.lib.lib_login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obdatix.lib.lib_login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.0";
}
