/*
 * Compares a millisecond time with now minus some calendar days, to whole seconds.
 */
package com.quanovan.mobile.qtstim.utils;

import java.util.Calendar;

public class DateUtil {

    /**
     * 判断时间（毫秒）是否早于或等于 beforeDay 天前
     */
    public static boolean compareToday(long time , int beforeDay){
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DATE, -beforeDay);

        return (c1.getTime().getTime() / 1000) >= (time / 1000);
    }
}
