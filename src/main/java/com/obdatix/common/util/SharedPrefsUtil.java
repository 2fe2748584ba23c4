/*
 * Reads and writes single values in a named, app-private SharedPreferences file. Each getter
 * returns the given default when the context is null or the key is absent. dbName picks the file,
 * so a key read under a different name than it was written to comes back as the default. put
 * chooses the editor method by the value's runtime type.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

  public static int getInt(Context cxt, String key, int defValue, String dbName) {
    int res = defValue;
    if (cxt != null) {
      SharedPreferences prefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      // The default covers only a missing key; a key stored as another type makes
      // SharedPreferences throw ClassCastException.
      res = prefs.getInt(key, defValue);
    }
    return res;
  }

  public static long getLong(Context cxt, String key, long defValue, String dbName) {
    long res = defValue;
    if (cxt != null) {
      SharedPreferences prefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      res = prefs.getLong(key, defValue);
    }
    return res;
  }

  public static boolean getBoolean(Context cxt, String key, boolean defValue, String dbName) {
    boolean res = defValue;
    if (cxt != null) {
      SharedPreferences prefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      res = prefs.getBoolean(key, defValue);
    }
    return res;
  }

  public static float getFloat(Context cxt, String key, float defValue, String dbName) {
    float res = defValue;
    if (cxt != null) {
      SharedPreferences prefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      res = prefs.getFloat(key, defValue);
    }
    return res;
  }

  public static String getString(Context cxt, String key, String defValue, String dbName) {
    String res = defValue;
    if (cxt != null) {
      SharedPreferences prefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      res = prefs.getString(key, defValue);
    }
    return res;
  }

  /**
   * Types other than the five handled, such as Double, are stored as their toString text. For
   * example, 1.5d is saved as the String "1.5" and must be read back with getString. A null value
   * matches no instanceof and throws NullPointerException at toString.
   */
  public static <T> void put(Context cxt, String key, T value, String dbName) {
    if (cxt != null) {
      SharedPreferences sharedPrefs = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      if (value instanceof String) {
        editor.putString(key, (String) value);
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      } else {
        editor.putString(key, value.toString());
      }
      // apply updates the in-memory values at once and writes to disk in the background, so a
      // getter called right after sees the new value.
      editor.apply();
    }
  }
}
