/*
 * Turns second or millisecond counts into Chinese-labelled or zero-padded HH:mm:ss strings. Splits
 * a "date time" string into its parts plus a display label that ends in "开抢". Labels a Date
 * relative to today, formats a Date with a pattern, and supplies an Rx countdown stream. Every
 * method is static and stateless. Comparisons with "now" use the device's default calendar and
 * time zone.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obdatix.common.entity.TimeEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 类的介绍 : 时间格式转换工具类
 */

public class TimeUtils {
    /**
     * 将秒（isMS 为 true 时为毫秒）转换成汉字标识的时间
     */
    public static String secondToChineseUnitTime(long ms, boolean isMS) {
        // Milliseconds are truncated to whole seconds, and any part under a minute is dropped. For
        // example, 90061 gives d=1, leaving 3661, so h=1 and m=1, giving "1天1小时1分". An input under
        // 60 returns "".
        if (isMS)
            ms = ms / 1000;
        long d = ms / (60 * 60 * 24);

        StringBuilder sb = new StringBuilder();
        if (d > 0) {
            sb.append(d).append("天");
            ms = ms % (60 * 60 * 24);
        }

        long h = ms / (60 * 60);
        long m = ms % (60 * 60) / 60;

        if (h > 0) {
            sb.append(h).append("小时");
        }

        if (m > 0) {
            sb.append(m).append("分");
        }

        return sb.toString();
    }

    /**
     * 秒转换为时间格式XX小时XX分XX秒
     */
    public static String secondToTimeFormat(long second) {
        // Hours are not capped, minutes appear only when nonzero, and seconds always appear. For
        // example, 3605 gives "1小时5秒" and 0 gives "0秒".
        StringBuilder s =new StringBuilder();
        if (second / 3600 > 0){
            s.append(second / 3600).append("小时");
        }
        if(second %3600 /60 > 0){
            s.append(second %3600 /60).append("分");
        }
        s.append(second %3600 %60).append("秒");
        return s.toString();
    }

    /**
     * 时间的年月日和开抢的状态
     * 如果是当年 ：X月X日X点X开抢
     * 如果不是当年 ：X年X月X日X时X分开抢
     */
    public static Map<String, String[]> getTimeType(String time, boolean isYear) {

        // An empty input returns null. Otherwise time must be a date with "-" parts, one space,
        // and a time with ":" parts, or the array indexing throws.
        Map<String, String[]> map = new HashMap<>();
        if (TextUtils.isEmpty(time)) {
            map = null;
        } else {

            StringBuilder sb = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            String[] s = time.split(" ");
            String[] strTime = s[0].split("-");
            String[] endTime = s[1].split(":");
            if (isYear) {//当前年份
                int nowYear = calendar.get(Calendar.YEAR);
                // The year is compared as text with the current year. A match omits the year and
                // uses "点". Any other year adds the year and uses "时…分".
                if (strTime[0].equals(String.valueOf(nowYear))) {
                    sb.setLength(0);
                    sb.append(strTime[1]).append("月")
                            .append(strTime[2]).append("日")
                            .append(endTime[0]).append("点")
                            .append(endTime[1]).append("开抢");
                } else {
                    sb.setLength(0);
                    sb.append(strTime[0]).append("年")
                            .append(strTime[1]).append("月")
                            .append(strTime[2]).append("日")
                            .append(endTime[0]).append("时")
                            .append(endTime[1]).append("分开抢");
                }

            } else {
                //比较当前日期和传入日期的天数差
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                // A non-numeric year, month or day throws NumberFormatException. Whole calendar
                // dates are compared, so year and month count too.
                int serviceDay = Integer.valueOf(strTime[2]);
                // clear() zeroes every field, so both calendars sit at midnight and only the
                // calendar dates differ. The month argument subtracts 1 because Calendar months
                // start at 0.
                Calendar serviceCalendar = Calendar.getInstance();
                serviceCalendar.clear();
                serviceCalendar.set(Integer.valueOf(strTime[0]), Integer.valueOf(strTime[1]) - 1, serviceDay);
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.clear();
                nowCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), nowDay);
                // Rounding absorbs days that are 23 or 25 hours long. A difference of 1 gives
                // "明天". Past dates, which give a negative difference, and dates 3 or more days
                // ahead fall to the month/day label.
                int intervalDay = (int) Math.round((serviceCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis())
                        / (double) TimeUnit.DAYS.toMillis(1));
                sb.setLength(0);
                switch (intervalDay) {
                    case 0:
                        sb.append("今天");
                        break;
                    case 1:
                        sb.append("明天");
                        break;
                    case 2:
                        sb.append("后天");
                        break;
                    default:
                        sb.append(strTime[1]).append("月")
                                .append(strTime[2]).append("日");
                        break;
                }
                // Hour and minute are appended exactly as given, so the input's zero padding is
                // kept.
                sb.append(endTime[0]).append(":").append(endTime[1]).append("开抢");
            }

            // The map holds the date parts, the time parts, and a one-element array with the
            // display text.
            map.put("date", strTime);
            map.put("time", endTime);
            String[] disPlay = new String[]{sb.toString()};
            map.put("display", disPlay);
        }
        return map;
    }

    /**
     * 根据日期来判断完整时间
     */
    public static String getTaskTimeFormatText(Date startDate) {
        // A null date returns null.
        if (startDate == null) {
            return null;
        }

        String startTimeStr;
        Calendar calendar = Calendar.getInstance();
        // todayYear holds the current day of the year, not a year.
        int todayYear = calendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = calendar.get(Calendar.YEAR);

        calendar.setTime(startDate);
        int startYear = calendar.get(Calendar.YEAR);
        int startDay = calendar.get(Calendar.DAY_OF_YEAR);
        int startMinute = calendar.get(Calendar.MINUTE);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDayMonth = calendar.get(Calendar.DAY_OF_MONTH);

        startTimeStr = startMonth + "月" + startDayMonth + "日";

        // The labels "今天" and "明天" apply only within the same calendar year. A start on the first
        // day of next year therefore gets the year-prefixed month/day form.
        if (nowYear == startYear) {
            if (todayYear == startDay) {
                startTimeStr = "今天";
            } else if ((todayYear + 1) == startDay) {
                startTimeStr = "明天";
            }

        } else {
            startTimeStr = startYear + "年" + startTimeStr;
        }

        return startTimeStr;
    }

    /**
     * 将毫秒转换成 HH:mm:ss 格式
     */
    public static String convertSecond(long ms) {
        // Truncates to whole seconds. Hours are not capped, and each part is padded to at least
        // two digits. For example, 3723000 gives "01:02:03".
        ms = ms / 1000;
        int h = (int) (ms / (60 * 60));
        int m = (int) (ms % (60 * 60) / 60);
        int s = (int) (ms % (60 * 60) % 60);

        String strH = String.valueOf(h);
        if (strH.length() < 2) {
            strH = "0" + strH;
        }
        String strM = String.valueOf(m);
        if (strM.length() < 2) {
            strM = "0" + strM;
        }
        String strS = String.valueOf(s);
        if (strS.length() < 2) {
            strS = "0" + strS;
        }


        return strH + ":" + strM + ":" + strS;
    }

    /**
     * 将秒转换成 HH:mm:ss 格式（小时不含整天）
     */
    public static String convertSecondWithoutDay(long second) {
        // Whole days are removed by taking the hours mod 24. For example, 90061 gives 25 % 24 = 1,
        // so the result is "01:01:01".
        int h = (int) (second / (60 * 60) % 24);
        int m = (int) (second % (60 * 60) / 60);
        int s = (int) (second % (60 * 60) % 60);

        String strH = String.valueOf(h);
        if (strH.length() < 2) {
            strH = "0" + strH;
        }
        String strM = String.valueOf(m);
        if (strM.length() < 2) {
            strM = "0" + strM;
        }
        String strS = String.valueOf(s);
        if (strS.length() < 2) {
            strS = "0" + strS;
        }

        return strH + ":" + strM + ":" + strS;
    }
    /**
     * 将秒转换成天
     */
    public static String convertSecondToDay(long second) {
        // Counts whole days and pads them to two digits. For example, 172800 gives "02", and 100
        // days stays "100".
        int d = (int) (second / (60 * 60) / 24);
        String strH = String.valueOf(d);
        if (strH.length() < 2) {
            strH = "0" + strH;
        }
        return strH;
    }

    // 获取当前时间与time2相差的秒数（不足一分钟的部分），time2为0时返回-1
    @SuppressLint("SimpleDateFormat")
    public static int GetIntervalSecTime(Long time2) {
        // Returns only the seconds part under a minute of the elapsed milliseconds. For example,
        // 125000 ms elapsed gives 5. A time2 in the future gives zero or a negative value.
        if (time2 == 0) {
            return -1;
        }
        int sec = 0;
        try {
            Date now = new Date();
            sec = (int) ((now.getTime() - time2) % (1000 * 60) / 1000);
        } catch (Exception e) {
        }

        return sec;
    }

    /**
     * 格式化时间
     * @param date 日期格式模板
     * @param time 要格式化的时间
     * @return 格式化后的时间，模板无效时返回 time.toLocaleString()
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String date, Date time){
        String str;
        try {
            // An invalid pattern makes SimpleDateFormat throw, and the catch falls back to the
            // device's locale string for the date.
            SimpleDateFormat dateFormat  = new SimpleDateFormat(date);
            str=dateFormat.format(time);
        } catch (Exception e){
            str=time.toLocaleString();
        }
        return str;
    }

    /**
     * 将毫秒转换成时分秒
     */
    public static TimeEntity parseTime(long ms) {
        // Hours are not capped. Minutes and seconds come by subtracting the larger units. For
        // example, 3723000 gives h=1, m=62-60=2, and s=3723-3600-120=3.
        int h = (int) (ms / 1000 / 60 / 60);
        int m = (int) (ms / 1000 / 60 - h * 60);
        int s = (int) (ms / 1000 - h * 60 * 60 - m * 60);
        String strH = h<10?"0"+h :String.valueOf(h) ;
        String strM = m<10?"0"+m :String.valueOf(m);
        String strS = s<10?"0"+s :String.valueOf(s);
        return new TimeEntity(strH, strM, strS);
    }

    /**
     * 倒计时
     */
    public static Observable<Long> countdown(long time) {
        // Emits 0, 1, …, time, which is time + 1 values, with the first emitted at once. So time 3
        // emits 0 to 3 over 3 seconds. Each subscriber gets its own timer, and results are
        // delivered on the main thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS)//间隔1秒
                .take(time + 1)//指定时间
                .subscribeOn(Schedulers.io())                     //订阅于io线程
                .observeOn(AndroidSchedulers.mainThread());           //观察于主线程
    }
}
