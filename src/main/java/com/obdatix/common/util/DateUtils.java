/*
 * Converts between date strings, epoch milliseconds, Date and Calendar values using
 * SimpleDateFormat patterns that callers pass in, and turns day and month numbers into Chinese
 * labels. Most converters do not throw: they fall back to the current time or to an empty string
 * when input is empty or cannot be parsed. Age and month counts compare a Calendar with the
 * current time field by field. The two calendar-provider methods work differently. One takes the
 * first row of AppConstants.calendarsContentUri, inserts an event and can add a reminder row tied
 * to the new event id. The other scans every event and deletes those whose title matches.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.obdatix.common.constants.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils {

    private static final String LOG_TAG = "QTDateUtils";

    /**
     * 日期类型：yyyy-MM-dd HH:mm:ss:SSS
     */
    public final static SimpleDateFormat DATE_TIME_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * 日期类型：yyyy-MM-dd HH:mm:ss
     */
    public final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 日期类型：yyyy年MM月dd日 HH时mm分ss秒
     */
    public final static SimpleDateFormat CN_DATE_TIME_SECOND_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");

    /**
     * 日期类型：yyyy年MM月dd日 HH时mm分
     */
    public final static SimpleDateFormat CN_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");


    /**
     * 日期类型：yyyyMMddHHmmss
     */
    public final static SimpleDateFormat COMPACT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");


    /**
     * 日期类型：yyyy-MM-dd HH:mm
     */
    public final static SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 日期类型：yyyy-MM-dd
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 日期类型：yyyyMMdd
     */
    public final static SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * 日期类型：yyyy.MM.dd
     */
    public final static SimpleDateFormat DOT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");


    /**
     * 日期类型：yyyy-M-dd
     */
    public final static SimpleDateFormat SHORT_MONTH_DATE_FORMAT = new SimpleDateFormat("yyyy-M-dd");

    /**
     * 日期类型：yyyy年MM月dd日
     */
    public final static SimpleDateFormat CN_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 日期类型：yy-MM-dd
     */
    public final static SimpleDateFormat SHORT_YEAR_DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");

    /**
     * 日期类型：MM-dd
     */
    public final static SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");

    /**
     * 日期类型：MM.dd
     */
    public final static SimpleDateFormat DOT_MONTH_DAY_FORMAT = new SimpleDateFormat("MM.dd");

    /**
     * 日期类型：MM月dd日
     */
    public final static SimpleDateFormat CN_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日");

    /**
     * 时间类型：HH:mm
     */
    public final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * 日期转换，String->Date
     */
    public static java.util.Date getDateByString(String dateStr, SimpleDateFormat simpleDateFormat) {
        // Null or empty text, as judged by StringUtils2.isNotNull, gives the current time, and so
        // does any parse exception. The result alone therefore does not show whether parsing
        // succeeded.
        Date date = null;
        try {
            if (StringUtils2.isNotNull(dateStr)) {
                date = simpleDateFormat.parse(dateStr);
            } else {
                date = new Date();
            }
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * 日期转换，Long->Date
     */
    public static java.util.Date getDateByLong(long longTime, SimpleDateFormat simpleDateFormat) {
        // The value is formatted and then reparsed with the same pattern, which drops every field
        // the pattern leaves out. With DATE_FORMAT any time of day becomes local midnight, and
        // with DATE_TIME_FORMAT the milliseconds become zero. Zero, negative values and parse
        // failures give the current time.
        java.util.Date date = null;
        try {
            if (longTime > 0) {
                Date initDate = new java.util.Date(longTime);
                date = simpleDateFormat.parse(simpleDateFormat.format(initDate));
            } else {
                date = new Date();
            }
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * 日期转换，Date->String
     */
    public static String getStringByDate(java.util.Date date, SimpleDateFormat simpleDateFormat) {
        // A null date gives an empty string rather than an exception.
        String dateStr = "";
        if (date != null) {
            dateStr = simpleDateFormat.format(date);
        }
        return dateStr;
    }

    /**
     * 日期转换，Calendar->String
     */
    public static String getStringByCalendar(java.util.Calendar cal, SimpleDateFormat simpleDateFormat) {
        String dateStr = "";
        if (cal != null) {
            dateStr = simpleDateFormat.format(cal.getTime());
        }
        return dateStr;
    }

    /**
     * 日期转换，Long->String
     */
    public static String getStringByLong(long longTime, SimpleDateFormat simpleDateFormat) {
        // Zero and negative millisecond values give an empty string, so the epoch instant 0 itself
        // is never formatted.
        String dateStr = "";
        if (longTime > 0) {
            dateStr = simpleDateFormat.format(new Date(longTime));
        }
        return dateStr;
    }

    /**
     * 返回当前时间
     */
    public static String getNowTime(SimpleDateFormat simpleDateFormat) {
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * 时间格式转换
     */
    public static String dateStrFormatChange(String originDate, SimpleDateFormat originSimpleDateFormat, SimpleDateFormat curSimpleDateFormat) {
        // Returns an empty string for null or empty input, or when parsing with the origin pattern
        // throws. Otherwise the parsed date is reformatted with the target pattern, so eight
        // compact digits read with COMPACT_DATE_FORMAT come out with dashes under DATE_FORMAT.
        String dateStr = "";
        try {
            if (StringUtils2.isNull(originDate)) {

            } else {
                Date date = originSimpleDateFormat.parse(originDate);
                if (date != null) {
                    dateStr = curSimpleDateFormat.format(date);
                }
            }
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * 星期字符串样式：完整(星期一)、简短(周一)
     */
    public static final int WEEK_STYLE_FULL = 1;
    /**
     * WEEK_STYLE_FULL and WEEK_STYLE_SHORT choose the long or the short label array in getWeek and
     * getWeekByNum; any other style value gives an empty string.
     */
    public static final int WEEK_STYLE_SHORT = 2;

    /**
     * Empty input or a parse failure returns an empty string. Otherwise the parsed date's
     * DAY_OF_WEEK, in the default time zone, is mapped through getWeek.
     */
    public static String getWeekByString(String dateStr, SimpleDateFormat simpleDateFormat, int weekStyle) {
        String week = "";
        if (StringUtils2.isNull(dateStr)) {
            return week;
        } else {
            Calendar cal = Calendar.getInstance();
            try {

                cal.setTime(simpleDateFormat.parse(dateStr));
            } catch (Exception e) {
                return week;
            }
            week = getWeek(cal.get(Calendar.DAY_OF_WEEK), weekStyle);
        }
        return week;
    }


    public static String getWeekByDate(java.util.Date date, int weekStyle) {
        String week = "";
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            week = getWeek(cal.get(Calendar.DAY_OF_WEEK), weekStyle);
        }
        return week;
    }

    /**
     * Expects Calendar.DAY_OF_WEEK numbering, where 1 is Sunday, so dayOfWeek - 1 puts Sunday at
     * index 0; Calendar.MONDAY (2) gives index 1. Values outside 1..7 give an empty string.
     */
    public static String getWeek(int dayOfWeek, int weekStyle) {
        String fullWeek[] = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String shortWeek[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String week = "";
        if (dayOfWeek > 0 && dayOfWeek < 8) {
            switch (weekStyle) {
                case WEEK_STYLE_FULL:
                    week = fullWeek[dayOfWeek - 1];
                    break;
                case WEEK_STYLE_SHORT:
                    week = shortWeek[dayOfWeek - 1];
                    break;
            }
        }
        return week;
    }


    /**
     * Unlike getWeek, this table counts from Monday: 1 is Monday and 7 is Sunday. Passing a
     * Calendar.DAY_OF_WEEK value here therefore lands one day later than getWeek would.
     */
    public static String getWeekByNum(int dayOfWeek, int weekStyle) {
        String fullWeek[] = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
        String shortWeek[] = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String week = "";
        if (dayOfWeek > 0 && dayOfWeek < 8) {
            switch (weekStyle) {
                case WEEK_STYLE_FULL:
                    week = fullWeek[dayOfWeek - 1];
                    break;
                case WEEK_STYLE_SHORT:
                    week = shortWeek[dayOfWeek - 1];
                    break;
            }
        }
        return week;
    }

    public static String getMonthByNum(int monthOfYear) {
        String fullMonth[] = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        String month = "";
        // Only 1..12 map to a numeral plus the month character; 0, 13 and negative values give an
        // empty string.
        if (monthOfYear < 13 && monthOfYear > 0) {
            month = fullMonth[monthOfYear - 1] + "月";
        }
        return month;
    }

    /**
     * 日期转换，String->Long
     */
    public static long getLongByString(String dateStr, SimpleDateFormat simpleDateFormat) {
        // Empty input gives the current time in milliseconds, and so does a parse failure, which
        // getDateByString catches. No exception reaches the caller.
        Date date = null;
        if (StringUtils2.isNotNull(dateStr)) {
            date = DateUtils.getDateByString(dateStr, simpleDateFormat);
        } else {
            date = new Date();
        }
        return date.getTime();
    }

    /**
     * 日期转换，String->Calendar
     */
    public static Calendar getCalendarByString(String dateStr, SimpleDateFormat simpleDateFormat) {
        // Follows getDateByString's fallbacks: empty text and unparseable text both give a
        // Calendar set to the current time.
        Calendar cal = Calendar.getInstance();
        if (StringUtils2.isNotNull(dateStr)) {
            Date date = DateUtils.getDateByString(dateStr, simpleDateFormat);
            cal = getCalendarByDate(date);
        } else {
            cal = Calendar.getInstance();
        }
        return cal;
    }

    /**
     * 日期转换，Long->Calendar
     */
    public static Calendar getCalendarByLong(long longTime, SimpleDateFormat simpleDateFormat) {
        // Goes through getDateByLong, so fields the pattern leaves out are cut before the Calendar
        // is built; zero or negative input gives the current time.
        Calendar cal = Calendar.getInstance();
        if (longTime > 0) {
            Date date = DateUtils.getDateByLong(longTime, simpleDateFormat);
            cal = getCalendarByDate(date);
        } else {
            cal = Calendar.getInstance();
        }
        return cal;
    }

    /**
     * 日期转换，Date->Calendar
     */
    public static Calendar getCalendarByDate(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        } else {
            cal = Calendar.getInstance();
        }
        return cal;
    }

    /**
     * 判断此日期是否是true日期格式
     */
    public static boolean isDate(String dateStr, SimpleDateFormat simpleDateFormat) {
        // A string counts as valid only if parsing it and formatting it again gives back exactly
        // the same text. This rejects values the lenient parser rolls over, such as February 30
        // becoming March 2, and unpadded text such as a single-digit month under DATE_FORMAT.
        boolean isDateTure = false;
        try {
            if (StringUtils2.isNotNull(dateStr)) {
                Date date = simpleDateFormat.parse(dateStr);
                String tempStr = simpleDateFormat.format(date);
                if (tempStr.equals(dateStr)) {
                    isDateTure = true;
                }
            }
        } catch (Exception e) {
        }
        return isDateTure;
    }

    /**
     * 判断是否是31天的大月
     */
    public static boolean isLeapMonth(int monthOfYear) {
        // Returns true only for the seven 31-day months, numbered 1 to 12 from January. February,
        // the 30-day months and out-of-range numbers give false.
        boolean leapMonth = false;

        switch (monthOfYear) {
            case 1:
                leapMonth = true;
                break;
            case 3:
                leapMonth = true;
                break;
            case 5:
                leapMonth = true;
                break;
            case 7:
                leapMonth = true;
                break;
            case 8:
                leapMonth = true;
                break;
            case 10:
                leapMonth = true;
                break;
            case 12:
                leapMonth = true;
                break;
        }

        return leapMonth;
    }

    /**
     * 判断是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // Applies the Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1900
        // gives false and 2000 gives true; zero and negative years give false.
        boolean leapMonth = false;
        if (year > 0) {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                leapMonth = true;
            }
        }
        return leapMonth;
    }

    /**
     * 判断是否是同一天
     */
    public static boolean isTheSameDay(java.util.Date date1, Date date2) {
        // Compares year, month and day of month in the default time zone, so two instants minutes
        // apart across local midnight count as different days. A null argument gives false.
        boolean isSameDay = false;

        if (date1 != null && date2 != null) {
            Calendar cal1 = java.util.Calendar.getInstance();
            Calendar cal2 = java.util.Calendar.getInstance();
            cal1.setTime(date1);
            cal2.setTime(date2);
            int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
            int subMoth = cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
            int subDay = cal1.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH);
            if (subYear == 0 && subMoth == 0 && subDay == 0) {
                isSameDay = true;
            }
        }

        return isSameDay;
    }


    /**
     * 计算年龄的扩展
     */
    public static String calculateAgeEx(Calendar calendar) throws Exception {
        // An age above zero gives the number with a year suffix. Zero years fall back to
        // calculateMonth, and zero months give a fixed under-one-month label. A null calendar, a
        // negative age from a future date, or negative months all end at the exception.
        if (calendar != null) {
            int age = calculateAge(calendar);
            if (age > 0) {
                return age + "岁";
            } else if (age == 0) {
                int month = calculateMonth(calendar);
                if (month > 0) {
                    return month + "个月";
                } else if (month == 0) {
                    return "未满月";
                }
            }
        }
        throw new Exception("请填写正确的年龄");
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(Calendar calendar) {
        int age = 0;
        if (calendar != null) {

            // Subtracts the years, then takes one off when this year's month and day have not yet
            // reached the stored ones. For example, stored month 6 day 15 checked 24 years later
            // on month 6 day 14 gives 24 - 1 = 23, while day 15 gives 24.
            Calendar now = Calendar.getInstance();
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);

            int yearOld = calendar.get(Calendar.YEAR);
            int monthOld = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonthOld = calendar.get(Calendar.DAY_OF_MONTH);

            age = yearNow - yearOld;
            if (monthNow <= monthOld) {
                if (monthNow == monthOld) {
                    if (dayOfMonthNow < dayOfMonthOld) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        }
        return age;
    }

    /**
     * 计算月
     */
    public static int calculateMonth(Calendar calendar) {
        int month = 0;
        if (calendar != null) {
            // Counts yearSub * 12 + monthSub and subtracts one when today's day of month is still
            // before the stored one. Stored month 11 day 20 and today month 2 day 10 of the next
            // year give 12 + (2 - 11) - 1 = 2. Calendar.MONTH is zero-based in both calendars, so
            // that offset cancels.
            Calendar now = Calendar.getInstance();
            int yearSub = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
            int monthSub = now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
            int day = 0;
            if (now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
                day = -1;
            }
            month = monthSub + day + yearSub * 12;
        }
        return month;
    }

    /**
     * Read only by deleteCalendarEvent; addCalendarEvent inserts through
     * AppConstants.eventsContentUri instead.
     */
    private static String CALENDAR_EVENTS_URI = "content://com.android.calendar/events";


    /**
     * 在日历中添加一个事件
     */
    @SuppressLint("MissingPermission")
    public static boolean addCalendarEvent(Context context, Map<String, String[]> result, String title, String content, Calendar now, int remindMin) {
        //获取日历ID
        Cursor userCursor = context.getContentResolver().query(AppConstants.calendarsContentUri, null, null, null, null);
        // The first row of the calendars query gives the target calendar id. With a null cursor or
        // no rows the method returns false before building any event values.
        String CALID = "";
        if (null != userCursor && userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            CALID = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        if (null != userCursor) {
            userCursor.close();
        }

        if (TextUtils.isEmpty(CALID)) {
            return false;
        }

        ContentValues eValues = new ContentValues();
        eValues.put(CalendarContract.Events.TITLE, title); //标题
        eValues.put(CalendarContract.Events.DESCRIPTION, content); //描述
        eValues.put(CalendarContract.Events.CALENDAR_ID, CALID);
        eValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        // "date" must hold the month at index 1 and the day at index 2, and "time" the hour at
        // index 0 and the minute at index 1. A missing key or short array throws, and non-numeric
        // text throws NumberFormatException out of this method. Index 0 of "date" is never read,
        // so the year comes from the caller's Calendar, which is changed in place.
        String[] startDate = result.get("date");
        String[] startTime = result.get("time");

        now.set(Calendar.MONTH, Integer.valueOf(startDate[1]) - 1);//月份从0开始
        now.set(Calendar.DAY_OF_MONTH, Integer.valueOf(startDate[2])); //日
        now.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0])); //时
        now.set(Calendar.MINUTE, Integer.valueOf(startTime[1])); //分

        // Seconds and milliseconds keep whatever the caller's Calendar held, since only month,
        // day, hour and minute are set.
        long start = now.getTime().getTime();


        // The end is the start minute plus five. A lenient Calendar, the kind Calendar.getInstance
        // returns, rolls minute 63 into the next hour, so a start of 23:58 ends at 00:03 the next
        // day.
        now.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0])); //时 //结束时间为开始时间加五分钟
        now.set(Calendar.MINUTE, Integer.valueOf(startTime[1]) + 5); //分

        long end = now.getTime().getTime();

        eValues.put(CalendarContract.Events.DTSTART, start); //开始时间
        eValues.put(CalendarContract.Events.DTEND, end); //结束时间
        eValues.put(CalendarContract.Events.HAS_ALARM, 1);


        // A null Uri means no event row was created, and false is returned; the reminder step
        // needs that row's id.
        Uri newEvent = context.getContentResolver().insert(AppConstants.eventsContentUri, eValues); //插入事件表
        if (newEvent == null) {
            return false;
        }

        //提前remindMin分钟有提示，注意remindMin为负数，例如：remindMin为-10，表示10分钟前提醒
        if (remindMin < 0) {
            // The new event id is the last path segment of the returned Uri. The reminder row
            // references it and stores remindMin unchanged, so only negative values add a
            // reminder.
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put("event_id", id);
            values.put(CalendarContract.Reminders.MINUTES, remindMin); //设置分钟

            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(AppConstants.remindersContentUri, values); //插入提醒表
        }

        // True means the event row exists; the reminder insert's result is not checked.
        return true;
    }

    /*删除事件*/
    @SuppressLint("MissingPermission")
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null)
            return;
        // Queries every event with no selection and compares titles in Java, deleting every row
        // whose title equals the argument, so all events sharing that title are removed. A null or
        // empty title matches nothing.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDAR_EVENTS_URI), null, null, null, null);
        try {
            if (eventCursor == null) //查询返回空值
                return;
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                for (int i = 0; i < eventCursor.getCount(); i++) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID)); //取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENTS_URI), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A -1 result stops the scan and leaves later matches in place. Exceptions
                        // during the scan are printed and swallowed, and the finally block still
                        // closes the cursor.
                        if (rows == -1) { //事件删除失败
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

}
