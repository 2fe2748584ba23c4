package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * A bottom popup to pick a day (a birthday): 取消 / 确定 over a date picker. The day is read and
 * set as yyyy-MM-dd; with pastOnly the picker stops at today.
 */
public class SelectDayPop extends PopupWindow {

    private final DatePicker datePicker;
    private final TextView cancelView;
    private final TextView confirmView;

    public SelectDayPop(Context context, boolean pastOnly) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        cancelView = button(context, "取消", Color.GRAY);
        confirmView = button(context, "确定", Color.rgb(0, 150, 90));
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        datePicker = new DatePicker(context);
        if (pastOnly) {
            datePicker.setMaxDate(System.currentTimeMillis());
        }
        root.addView(datePicker);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    public void setClickListener(View.OnClickListener cancel, View.OnClickListener confirm) {
        cancelView.setOnClickListener(cancel);
        confirmView.setOnClickListener(confirm);
    }

    public String getDateString() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    /** Shows a yyyy-MM-dd day; anything else keeps the current one. */
    public void setDateString(String date) {
        String[] parts = date == null ? new String[0] : date.split("-");
        if (parts.length == 3) {
            try {
                datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException ignored) {
                // not a day: the picker keeps its day
            }
        }
    }
}
