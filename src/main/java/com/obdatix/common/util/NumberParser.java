/*
 * Parses text into long, int, float or double, returning the caller's default for null, empty,
 * blank or unparseable input. Each method trims before parsing, so " 42 " gives 42.
 */
package com.obdatix.common.util;

import android.text.TextUtils;

public class NumberParser {

  public static long parseLong(String value, long defultValue) {
    long result = defultValue;
    if (!TextUtils.isEmpty(value)) {
      value = value.trim();
      try {
        // The second check catches input made only of whitespace, which trims to empty.
        if (!TextUtils.isEmpty(value)) {
          result = Long.parseLong(value);
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

  public static int parseInt(String value, int defultValue) {
    int result = defultValue;
    if (!TextUtils.isEmpty(value)) {
      value = value.trim();
      try {
        if (!TextUtils.isEmpty(value)) {
          // Decimals and overflow throw and keep the default. parseInt("4.5", 0) gives 0, and
          // parseInt("3000000000", 7) gives 7.
          result = Integer.parseInt(value);
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

  public static float parseFloat(String value, float defultValue) {
    float result = defultValue;
    if (!TextUtils.isEmpty(value)) {
      value = value.trim();
      try {
        if (!TextUtils.isEmpty(value)) {
          result = Float.parseFloat(value);
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

  public static double parseDouble(String value, double defultValue) {
    double result = defultValue;
    if (!TextUtils.isEmpty(value)) {
      value = value.trim();
      try {
        if (!TextUtils.isEmpty(value)) {
          result = Double.parseDouble(value);
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

}
