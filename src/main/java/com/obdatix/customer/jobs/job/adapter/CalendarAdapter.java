/*
 * Shows one month as a grid of day cells in a RecyclerView and lets the user pick dates. The
 * constructor sets the month from a SelfDate, counts its days and the blank cells before day 1,
 * and records today. onBindViewHolder turns each position into a day number and styles the cell by
 * whether containsDate finds that date in the shared selectedDates list. It also writes the month
 * into monthLabel when day 1 binds. In single-select mode a tap only reports the date to
 * DateClickListener; otherwise it toggles the date in selectedDates, re-sorts the list and calls
 * the refresh callback.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;
import com.obdatix.customer.jobs.job.entity.SelfDate;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
    private Context context;
    //当前天
    private int currentDay;
    //当前月第一天是星期几
    private int extraDays;
    //当前月有多少天
    private int daysInMonth;
    //当前月
    private int currentMonth;
    //当前年
    private int currentYear;

    /**
     * When true, taps are reported to dateClickListener and selectedDates is left alone; when
     * false, taps toggle entries in selectedDates.
     */
    private boolean singleSelect;

    /**
     * Starts at the device's current date, is read once for today's month, and is then moved by
     * the constructor to the shown month.
     */
    private Calendar calendar = Calendar.getInstance();

    private TextView monthLabel;
    private DateClickListener dateClickListener;

    /**
     * Today's day and zero-based month, used to label and colour today's cell; todayDay becomes 1
     * when the shown month is not today's month, though every use also requires the months to
     * match.
     */
    private int todayDay;
    private int todayMonth;

    /**
     * Held by reference, so toggles made here change the caller's own list; sortSelectedDates puts
     * it back in date order after each toggle.
     */
    private List<SelectedDateBean> selectedDates;

    private CalendarAdapter2.OnDateRefreshListener callBack;

    private int selectMode;

    /**
     * Compared with the zero-based currentMonth in onBindViewHolder to pick one of two binding
     * branches.
     */
    private int selectLimit;

    public void setCallBack(CalendarAdapter2.OnDateRefreshListener callBack) {
        this.callBack = callBack;
    }

    public void setOnItemClickListener(DateClickListener listener) {
        this.dateClickListener = listener;
    }

    public CalendarAdapter(Context context, SelfDate selfDate, int selectMode, int selectLimit, int position, TextView monthLabel, List<SelectedDateBean> selectedDates, boolean singleSelect) {
        this.context = context;
        // Read before calendar is moved, so this is today's month; the comparison with the
        // SelfDate month ignores the year.
        todayMonth = calendar.get(Calendar.MONTH);
        if (todayMonth == selfDate.getmMonth()) {
            todayDay = calendar.get(Calendar.DATE);
        } else {
            todayDay = 1;
        }
        this.selectedDates = selectedDates;
        this.selectMode = selectMode;
        this.selectLimit = selectLimit;
        this.monthLabel = monthLabel;
        this.singleSelect = singleSelect;
        // The get calls below read the date back from Calendar, so the stored fields use
        // Calendar's zero-based months.
        calendar.set(selfDate.getmYear(), selfDate.getmMonth(), selfDate.getmDay());
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        currentDay = calendar.get(Calendar.DATE);
        // getActualMaximum gives this month's real length, e.g. 29 for February in a leap year and
        // 28 otherwise.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DATE, 1);//设置为当前月的第一天，后面就能获取到当前月第一天是星期几
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a month starting on Sunday gets 0
        // leading blank cells and one starting on Wednesday (4) gets 3.
        extraDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        Log.e("TAG", "mExtraDay:" + extraDays);
    }


    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_calender, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One cell per day plus the blank lead-in; e.g. a 30-day month starting on Wednesday has
        // 30 + 3 = 33 positions.
        return daysInMonth + extraDays;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, final int position) {
        if (holder instanceof DayViewHolder) {
            final DayViewHolder dayHolder = (DayViewHolder) holder;
            // Lead-in positions hide their text and get no click listener.
            if (position < extraDays) {
                dayHolder.dayText.setVisibility(View.GONE);

            } else {
                // Both branches compute the same day and the same selection styling; only the
                // second also calls setClickable(true).
                if (currentMonth == selectLimit) {
                    //内容绑定 根据Position位置和月份一起确定天的内容
                    final int day = position - extraDays + 1;
                    dayHolder.dayText.setEnabled(true);
                    final SelectedDateBean tempBean = new SelectedDateBean();
                    tempBean.setYear(currentYear);
                    tempBean.setMonth(currentMonth);
                    tempBean.setDay(day);

                    // Selected days get the filled shape and white text, and all other days a
                    // transparent background and gray text; see containsDate for how a match is
                    // found.
                    if (containsDate(tempBean) != -1) {
                        dayHolder.dayText.setBackgroundResource(R.drawable.shape_selected_date);
                        dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        dayHolder.dayText.setBackgroundResource(R.color.transparent);
                        dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.gray3));
                    }
                } else {
                    //内容绑定 根据Position位置和月份一起确定天的内容
                    final int day = position - extraDays + 1;
                    dayHolder.dayText.setEnabled(true);
                    dayHolder.dayText.setClickable(true);
                    final SelectedDateBean tempBean = new SelectedDateBean();
                    tempBean.setYear(currentYear);
                    tempBean.setMonth(currentMonth);
                    tempBean.setDay(day);

                    if (containsDate(tempBean) != -1) {
                        dayHolder.dayText.setBackgroundResource(R.drawable.shape_selected_date);
                        dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        dayHolder.dayText.setBackgroundResource(R.color.transparent);
                        dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.gray3));
                    }
                }
                // Position minus the lead-in gives the day: with extraDays 3, position 3 is day 1
                // and position 9 is day 7.
                final int day = position - extraDays + 1;
                // Today's cell shows a word label instead of its number.
                if (day == todayDay && todayMonth == currentMonth) {
                    dayHolder.dayText.setText("今天");
                } else {
                    dayHolder.dayText.setText("" + day); // Setting day
                }

                // A new listener is set on each bind so it captures this position's day and
                // holder.
                dayHolder.dayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewEventTracker.onClick(view);
                        // Single-select leaves selectedDates unchanged and sends year, zero-based
                        // month and day to the listener, if one is set.
                        if (singleSelect) {
                            if (dateClickListener != null) {
                                dateClickListener.onCalendarClick(currentYear, currentMonth, day);

                            }
                        } else {
                            SelectedDateBean tempBean = new SelectedDateBean();
                            tempBean.setYear(currentYear);
                            tempBean.setMonth(currentMonth);
                            tempBean.setDay(day);
                            // Checked again at tap time because the list may have changed since
                            // the cell was bound.
                            int i = containsDate(tempBean);
                            if (i != -1) {
                                selectedDates.remove(i);
                                view.setBackgroundResource(R.color.transparent);
                                // Deselecting today's cell sets a green text colour; other days go
                                // back to gray.
                                if (day == todayDay && todayMonth == currentMonth) {
                                    dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.greenStandard));

                                } else {
                                    dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.gray3));
                                }
                            } else {
                                view.setBackgroundResource(R.drawable.shape_selected_date);
                                dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                                selectedDates.add(tempBean);
                            }
                            // Sorting after every add or remove keeps selectedDates in date order
                            // for whatever onDateRefresh reads.
                            sortSelectedDates();
                            if (callBack != null) {
                                callBack.onDateRefresh();
                            }
                        }
                    }
                });

                // Binding day 1 writes the month title; currentMonth is zero-based, so March (2)
                // is shown as 3.
                if (day == 1) {
                    int month = currentMonth + 1;
                    monthLabel.setText(currentYear + "年" + month + "月");
                    monthLabel.setVisibility(View.VISIBLE);

                }

            }
        }

    }

    /**
     * Sorts ascending by year, then month, then day, with Integer.compare at each level.
     */
    private void sortSelectedDates() {
        Collections.sort(selectedDates, new Comparator<SelectedDateBean>() {
            @Override
            public int compare(SelectedDateBean o1, SelectedDateBean o2) {
                if (o1.getYear() != o2.getYear()) {
                    return Integer.compare(o1.getYear(), o2.getYear());
                } else if (o1.getMonth() != o2.getMonth()) {
                    return Integer.compare(o1.getMonth(), o2.getMonth());
                } else {
                    return Integer.compare(o1.getDay(), o2.getDay());
                }
            }
        });
    }


    /**
     * Linear scan that returns the index of the first entry with the same day and month, or -1 if
     * none matches; the year is not compared, and an empty list returns -1.
     */
    public int containsDate(SelectedDateBean date) {
        int index = -1;
        for (int i = 0, count = selectedDates.size(); i < count; i++) {
            SelectedDateBean bean = selectedDates.get(i);
            if (date.getDay() == bean.getDay() && date.getMonth() == bean.getMonth()) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * month is the zero-based Calendar month of the shown grid and day is the 1-based day of the
     * month.
     */
    public interface DateClickListener {
        public void onCalendarClick(int year, int month, int day);
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Caches the day label so that binding does not repeat findViewById.
     */
    class DayViewHolder extends CalendarViewHolder {
        TextView dayText;
        LinearLayout rootLayout;


        DayViewHolder(View itemView) {
            super(itemView);
            //日期
            dayText = (TextView) itemView.findViewById(R.id.tv_rv_cal);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.lay_rv_cal_root);
        }

    }
}
