/*
 * Collection helpers that treat null as empty, plus a joiner of element toString values.
 */
package com.obdatix.common.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * 集合工具类
 */
public class ListUtils {

    private static final String LOG_TAG = "QTListUtils";

    /**
     * 判断是否为null或者无元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 判断是否不为null或者无元素
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.isEmpty() == false;
    }

    /**
     * 使用分隔符把集合的toString()拼凑成一个字符串
     */
    public static String listToStrings(Collection<?> collection, String separator) {
        if (collection == null) {
            return "";
        }

        // Null or empty gives "", and a single element gives its own toString with no separator.
        // Otherwise elements are joined in iteration order, so a, b, c with ", " gives "a, b, c".
        // A null first element throws; later nulls append as "null".
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return "";
        }

        String s = it.next().toString();
        if (!it.hasNext()) {
            return s;
        }

        StringBuilder sb = new StringBuilder(64);
        sb.append(s);
        while (it.hasNext()) {
            sb.append(separator);
            sb.append(it.next());
        }
        return sb.toString();
    }
}
