/*
 * Fixed build values for the login module: a release build with DEBUG false, the theme_q flavor,
 * and its version code and name.
 */
package com.obdatix.customer.login;

public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdatix.customer.login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
