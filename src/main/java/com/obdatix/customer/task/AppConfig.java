/*
 * Compile-time constants naming the application package, build type, flavor, and version code and
 * name; DEBUG is fixed false.
 */
package com.obdatix.customer.task;

public final class AppConfig {
  
  public static final String APPLICATION_ID = "com.obdatix.customer.task";
  public static final boolean DEBUG = false;
  
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
