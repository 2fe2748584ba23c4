/*
 * Converts strings to int, long, float and double; each one-argument form delegates with a default
 * of 0. Null or empty input, as judged by StringUtils2.isNull, returns the default, and so does a
 * malformed number after its stack trace is printed.
 */
package com.obdatix.common.util;

/**
 * 解析工具类，String->Int、Float等转换为一般工具类
 */
public class ParseUtils {

    public static final String LOG_TAG = "QTParseUtils";

    /**
     * String转Int工具函数
     */
    public static int parseStringToInt(String value) {
        return parseStringToInt(value, 0);
    }

    /**
     * String转Int工具函数
     */
    public static int parseStringToInt(String value, int defaultValue) {
        int result = defaultValue;
        if (StringUtils2.isNull(value)) {

        } else {
            try {
                // Integer.parseInt accepts only an optional sign and decimal digits. So " 5",
                // "5.0" and values beyond Integer.MAX_VALUE all fall back to defaultValue.
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * String转Long工具函数
     */
    public static long parseStringToLong(String value) {
        return parseStringToLong(value, 0);
    }

    /**
     * String转Long工具函数
     */
    public static long parseStringToLong(String value, long defaultValue) {
        long result = defaultValue;
        if (StringUtils2.isNull(value)) {

        } else {
            try {
                // Same rules as the int version, with overflow judged against Long.MAX_VALUE.
                result = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * String转float工具函数
     */
    public static float parseStringToFloat(String value) {
        return parseStringToFloat(value, 0);
    }

    /**
     * String转float工具函数
     */
    public static float parseStringToFloat(String value, float defaultValue) {
        float result = defaultValue;
        if (StringUtils2.isNull(value)) {

        } else {
            try {
                // Float.parseFloat trims surrounding whitespace and accepts forms like "1e3" or
                // "NaN". So " 5" gives 5.0 here while parseStringToInt rejects it.
                result = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * String转Double工具函数
     */
    public static double parseStringToDouble(String value) {
        return parseStringToDouble(value, 0);
    }

    /**
     * String转Double工具函数
     */
    public static double parseStringToDouble(String value, double defaultValue) {
        double result = defaultValue;
        if (StringUtils2.isNull(value)) {

        } else {
            try {
                // Follows parseStringToFloat's rules at double precision.
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
