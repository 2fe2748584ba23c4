package com.obdatix.common.util;

public class StringCheckUtil {

    public static boolean isNotNull(String str) {
        return StringUtils2.isNotNull(str);
    }
}
