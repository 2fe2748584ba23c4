/*
 * Holds one shared Gson instance, created when the class loads, and converts objects to JSON
 * strings and back through it.
 */
package com.obdatix.jsbridge.json;

import com.google.gson.Gson;

/**
 * GSON 解析类
 */

public class JsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private JsonUtils() {
    }

    /**
     * 将对象转换成json格式
     *
     * @param object
     * @return
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json格式转换成实体对象
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which propagates to the caller.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }
}
