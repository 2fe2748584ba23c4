/*
 * Reports whether an Activity or support Fragment is annotated with IgnoreContainer. A null
 * argument gives false, and both checks share one reflection lookup.
 */
package com.quanovan.qtracker.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 *  Ignore Container Checker
 */
public class IgnoreContainerChecker {
  public static boolean isIgnoreContainer(Activity activity) {
    return activity != null ? hasIgnoreAnnotation(activity.getClass()) : false;
  }

  public static boolean isIgnoreContainer(Fragment fragment) {
    return fragment != null ? hasIgnoreAnnotation(fragment.getClass()) : false;
  }

  /**
   * IgnoreContainer is not marked inherited, so a subclass of an annotated class reports false.
   */
  private static boolean hasIgnoreAnnotation(Class clazz) {
    return clazz != null && clazz.getAnnotation(IgnoreContainer.class) != null;
  }
}
