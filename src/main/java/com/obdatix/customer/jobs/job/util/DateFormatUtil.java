package com.obdatix.customer.jobs.job.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Creates a new SimpleDateFormat on every call, because that class is not thread-safe. Month and
 * day are zero-padded to two digits, using the default time zone.
 */
public class DateFormatUtil {

    /**
     * 将日期格式化为 yyyy.MM.dd
     */
    public static String dateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }
}
