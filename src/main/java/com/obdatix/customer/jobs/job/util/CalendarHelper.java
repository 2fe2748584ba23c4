/*
 * Writes a single calendar entry using CalendarContract columns and the content URIs held in
 * AppConstants. addCalendarEvent takes the id of the first calendar account and builds an event
 * titled with the app name and describing the job. The event is timed from the split date and time
 * strings and then inserted. When the insert returns a URI, its id is used to attach an alert
 * reminder to the new event. The caller's Calendar is changed in place and is left set to the
 * event's end time.
 */
package com.obdatix.customer.jobs.job.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obdatix.common.constants.AppConstants;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * No permission check is made here, so the caller must already hold calendar access.
     * splitterMap must hold "date" with the month at index 1 and the day at index 2, and "time"
     * with the hour at index 0 and the minute at index 1.
     */
    @SuppressLint("MissingPermission")
    public static void addCalendarEvent(Context context, WorkDetailEntity mPartJobTitleInfo, Map<String, String[]> splitterMap, Calendar mCalendar) {
        //获取日历账户的id
        String calId = "";
        // Only the first row is read. With no cursor or no rows, calId stays empty. The cursor is
        // closed in both cases before the insert.
        Cursor calCursor = context.getContentResolver().query(AppConstants.calendarsContentUri, null, null, null, null);
        if (calCursor != null && calCursor.getCount() > 0) {
            calCursor.moveToFirst();
            calId = calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        if (calCursor != null) {
            calCursor.close();
        }

        //添加日历事件
        ContentValues contentValues = new ContentValues();
        final String title = context.getString(R.string.app_name);
        final String description = String.format(context.getResources().getString(R.string.alarm_text_format), mPartJobTitleInfo.getTitle());
        contentValues.put(CalendarContract.Events.TITLE, title);
        contentValues.put(CalendarContract.Events.DESCRIPTION, description);
        contentValues.put(CalendarContract.Events.CALENDAR_ID, calId);
        contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        String[] date = splitterMap.get("date");
        String[] time = splitterMap.get("time");
        // The year and seconds are kept from mCalendar; only the month, day, hour and minute are
        // replaced. Calendar months count from 0, so a month string "3" becomes MONTH 2.
        mCalendar.set(Calendar.MONTH, Integer.valueOf(date[1]) - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(date[2]));
        mCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        mCalendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
        long start = mCalendar.getTime().getTime();
        mCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        // The end is five minutes after the start. For time {"14","30"} the start is 14:30 and the
        // end is 14:35. A lenient Calendar rolls minute 58 plus 5 into minute 03 of the next hour.
        mCalendar.set(Calendar.MINUTE, Integer.valueOf(time[1]) + 5);
        long end = mCalendar.getTime().getTime();
        contentValues.put(CalendarContract.Events.DTSTART, start);
        contentValues.put(CalendarContract.Events.DTEND, end);
        contentValues.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        Uri newEvent = context.getContentResolver().insert(AppConstants.eventsContentUri, contentValues); //添加事件

        if (newEvent != null) {
            //事件提醒的设定
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 提前3分钟有提醒
            values.put(CalendarContract.Reminders.MINUTES, 3);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(AppConstants.remindersContentUri, values);
        }
    }
}
