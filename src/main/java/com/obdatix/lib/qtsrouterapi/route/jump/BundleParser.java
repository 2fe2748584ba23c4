/*
 * Reads Bundle values as typed results with a fallback, and builds Bundles whose values are all
 * stored as strings. Each parse overload turns the stored object into text through getRawValue and
 * then converts that text. A value put as the Integer 5 and one put as the string "5" therefore
 * both read back as 5. A missing key, a null bundle or a failed conversion yields the default.
 */
package com.obdatix.lib.qtsrouterapi.route.jump;

import android.os.Bundle;

public class BundleParser {


    /**
     * 读取bundle中key对应的值并转成字符串,不存在时返回默认值
     *
     * @param bundle
     * @param key
     * @param defaultValue 默认值
     * @return String type
     */
    public static String parse(Bundle bundle, String key, final String defaultValue) {
        // Unlike the other overloads, only a missing value falls back here: an empty or blank
        // string is returned as it is.
        try {
            String value = getRawValue(bundle, key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parse(Bundle bundle, String key, int defaultValue) {
        try {
            String value = getRawValue(bundle, key);
            // For example "12" gives 12. "12.5" and " 12" both give the default through
            // NumberFormatException, because parseInt does not trim. " " gives the default through
            // isEmpty.
            return isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parse(Bundle bundle, String key, double defaultValue) {
        try {
            String value = getRawValue(bundle, key);
            return isEmpty(value) ? defaultValue : Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parse(Bundle bundle, String key, float defaultValue) {
        try {
            String value = getRawValue(bundle, key);
            return isEmpty(value) ? defaultValue : Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parse(Bundle bundle, String key, long defaultValue) {
        try {
            String value = getRawValue(bundle, key);
            return isEmpty(value) ? defaultValue : Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean parse(Bundle bundle, String key, boolean defaultValue) {
        try {
            String value = getRawValue(bundle, key);
            // Boolean.parseBoolean throws nothing: any text other than "true", in any letter case,
            // reads as false rather than as the default.
            return isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static String getRawValue(Bundle bundle, String key) {
        if (bundle != null) {
            String value = null;
            Object object = bundle.get(key);
            if (object != null) {
                // String concatenation turns any stored object into its toString text.
                value = object + "";
            }
            return value;
        }
        return null;
    }

    /**
     * True for null, for zero length, or for text made only of whitespace such as "  ".
     */
    public static boolean isEmpty(String text) {
        if (text != null && text.length() != 0) {
            int length = text.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class Builder {
        private Bundle bundle = new Bundle();

        public <T> Builder setKeyValue(String key, T value) {
            // value + "" stores a null value as the text "null", which the String overload of
            // parse then returns.
            bundle.putString(key, value + "");
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
