package com.obdatix.customer.message;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdatix.customer.message";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
