/*
 * Compile-time constants for this build: release type, theme_q flavor, debugging off, plus the
 * application id and the version code and name.
 */
package com.galrarel.customer.featured;

public final class FeaturedBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrarel.customer.featured";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theme_q";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "4.41.0";
}
