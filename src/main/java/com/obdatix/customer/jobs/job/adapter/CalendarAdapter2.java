/*
 * Shows a run of months, each as a seven-column day grid in its own row, starting from the month
 * before the current one, and keeps a shared list of picked dates. Each bind builds a fresh inner
 * CalendarAdapter for one month and listens for its day clicks. A click adds, replaces or removes
 * a SelectedDateBean, then rebinds every row so all grids redraw from the updated list. A touch
 * listener on each grid turns taps and drags across cells into clicks on the day views, so a
 * finger swept over several days clicks each one in turn.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;
import com.obdatix.customer.jobs.job.entity.SelfDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历控件适配器，通过recyclerview实现多显示
 */

public class CalendarAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Calendar calendar;
    private List<SelfDate> months;
    private List<SelectedDateBean> selectedDates;
    /**
     * Number of month rows; the constructor replaces this default with its argument.
     */
    private int monthCount = 2;
    private Context context;
    private OnDateRefreshListener callBack;
    /**
     * When true, at most one date stays selected at a time.
     */
    private boolean singleMode = false;

    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_second_cal_item);
            titleView = itemView.findViewById(R.id.tv_rv_cal_title);
            // Seven columns put one week on each grid row.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 7, LinearLayoutManager.VERTICAL, false));
            recyclerView.addOnItemTouchListener(new CalendarTouchListener(recyclerView));
        }
    }

    public void setCallBack(OnDateRefreshListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the same list passed to the constructor, which clicks change in place, so the caller
     * sees the current selection without copying.
     */
    public List<SelectedDateBean> getSelectedDate() {
        return selectedDates;
    }

    public CalendarAdapter2(Context context, int monthCount, boolean singleMode, List<SelectedDateBean> dateBeans) {
        calendar = Calendar.getInstance();
        this.context = context;
        months = new ArrayList<>();
        this.monthCount = monthCount;
        this.singleMode = singleMode;
        this.selectedDates = dateBeans;
        // Moving to day 1 first means stepping back a month can never be clamped by a shorter
        // month, and the list then starts from the previous month.
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, -1);
        for (int i = 0; i < this.monthCount; i++) {
            SelfDate date = new SelfDate();
            date.setmYear(calendar.get(Calendar.YEAR));
            date.setmMonth(calendar.get(Calendar.MONTH));
            // Day count of this month, for example 29 for February in a leap year.
            date.setmDayLength(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            date.setmDay(calendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.DATE, 1);
            // Number of blank cells before the 1st in a week starting on Sunday. Calendar.SUNDAY
            // is 1, so a month starting on a Wednesday (4) gets 3 leading blanks.
            date.setmExtraDay(calendar.get(Calendar.DAY_OF_WEEK) - 1);
            months.add(date);
            // mDay is 1 here because the calendar sits on the 1st, so each added month also lands
            // on day 1.
            calendar.set(Calendar.DATE, date.getmDay());
            calendar.add(Calendar.MONTH, 1);
        }
    }

    public class CalendarTouchListener implements RecyclerView.OnItemTouchListener {

        // 2次轮询touch事件计算是否滑动
        private static final int TOUCH_WINDOW = 2;

        /**
         * Uptime in ms of the last two recorded events, oldest first; each new event shifts the
         * window one place left.
         */
        private long[] touchTimes = new long[TOUCH_WINDOW];
        private View pressedView;

        // 长按响应时间
        private static final long CLICK_WINDOW_MS = 500;
        private RecyclerView recyclerView;
        private GestureDetectorCompat detectorCompat;

        public CalendarTouchListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            detectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            detectorCompat.onTouchEvent(e);
            // Claims the stream on down and on action 2 so onTouchEvent receives the events. Every
            // event also feeds the gesture detector.
            return (e.getAction() == MotionEvent.ACTION_DOWN)
                    || (2 == e.getAction());
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                System.arraycopy(touchTimes, 1, touchTimes, 0, touchTimes.length - 1);
                touchTimes[touchTimes.length - 1] = SystemClock.uptimeMillis();
            } else if (2 == e.getAction()) {
                System.arraycopy(touchTimes, 1, touchTimes, 0, touchTimes.length - 1);
                touchTimes[touchTimes.length - 1] = SystemClock.uptimeMillis();
                // With a window of two, this compares the newest event with the one before it. A
                // down at 1000 ms followed by an action-2 event at 1600 ms gives 600 ≥ 500, so the
                // parent may no longer intercept and the drag stays in the grid.
                if (touchTimes[touchTimes.length - 1] - touchTimes[0] >= CLICK_WINDOW_MS) {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
            } else {
                // Any other action lets the parent intercept again.
                recyclerView.requestDisallowInterceptTouchEvent(false);
            }
            detectorCompat.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                if (recyclerView == null) {
                    return super.onSingleTapUp(ev);
                }
                float x = ev.getX();
                float y = ev.getY();
                // Finds the day cell under the tap. A tap on an empty area does nothing but is
                // still consumed by returning true.
                View view = recyclerView.findChildViewUnder(x, y);
                if (view != null) {
                    pressedView = view;
                    TextView dayView = pressedView.findViewById(R.id.tv_rv_cal);
                    // Disabled or non-clickable days are skipped, so only days the inner adapter
                    // allows respond.
                    if (dayView.isEnabled() && dayView.isClickable()) {
                        dayView.performClick();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                if (recyclerView == null) {
                    return;
                }
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    // Remembers the cell under a long press so a following drag does not click it
                    // again.
                    pressedView = view;
                    TextView dayView = pressedView.findViewById(R.id.tv_rv_cal);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float x = e2.getX();
                float y = e2.getY();
                if (recyclerView == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                View view = recyclerView.findChildViewUnder(x, y);
                if (view != null) {
                    // A cell is clicked only when the finger enters it, not on every scroll event
                    // inside it. Dragging from the 3rd to the 5th clicks each day once as the
                    // finger reaches it, unless that cell was already the last one pressed.
                    if (!view.equals(pressedView)) {
                        pressedView = view;
                        TextView dayView = pressedView.findViewById(R.id.tv_rv_cal);
                        if (dayView.isEnabled() && dayView.isClickable()) {
                            dayView.performClick();
                        }
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_second_cal_item2, parent, false);
        return new CalendarViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        if (viewHolder instanceof CalendarViewHolder) {
            final CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
            // The first month hides its title view; the inner adapter is still given the title
            // view for every row.
            if (index == 0) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
            }

            // Each bind creates a new inner adapter. It receives the shown month, the day, month
            // and year of the last month in the list (its day is always 1), and the shared
            // selection list.
            CalendarAdapter adapter = new CalendarAdapter(context, months.get(index), months.get(months.size() - 1).getmDay(),
                    months.get(months.size() - 1).getmMonth(), months.get(months.size() - 1).getmYear(), holder.titleView, selectedDates, singleMode);
            adapter.setCallBack(callBack);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CalendarAdapter.DateClickListener() {
                @Override
                public void onCalendarClick(int year, int month, int day) {
                    // The inner adapter reports the day of the month, not a list position.
                    SelectedDateBean bean = new SelectedDateBean();
                    bean.setDay(day);
                    bean.setMonth(month);
                    bean.setYear(year);
                    // In single mode, clicking an unselected date replaces the whole selection,
                    // while clicking the selected date leaves it as is.
                    if(singleMode){
                        int index = containsDate(bean);
                        if(index==-1){
                            selectedDates.clear();
                            selectedDates.add(bean);
                            notifyDataSetChanged();
                        }
                    }else{
                        // Otherwise a click toggles the date: a stored date is removed and a new
                        // one appended. notifyDataSetChanged then rebinds all months so every grid
                        // is rebuilt from the changed list.
                        int index = containsDate(bean);
                        if(index!=-1){
                            selectedDates.remove(index);
                            notifyDataSetChanged();
                        }else{
                            selectedDates.add(bean);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    public interface OnDateRefreshListener {
        void onDateRefresh();
    }

    /**
     * Linear search on day, month and year that returns the index of the first match, or -1.
     * selectedDates must be non-null.
     */
    public int containsDate(SelectedDateBean date) {
        int length = selectedDates.size();
        for (int i = 0; i < length; i++) {
            SelectedDateBean d = selectedDates.get(i);
            if (date.getDay() == d.getDay() && date.getMonth() == d.getMonth() && date.getYear() == d.getYear()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }
}
