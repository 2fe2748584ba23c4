package com.obdatix.customer.me.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * A bottom popup picking a year and month; the text is "yyyy.MM".
 */
public class SelectDateDialog extends PopupWindow {
    private final DatePicker datePicker;

    public SelectDateDialog(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePicker = new DatePicker(context);
        datePicker.setBackgroundColor(0xFFFFFFFF);
        setContentView(datePicker);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** Takes "yyyy.MM" or "yyyy-MM"; other text leaves the date as it is. */
    public void setDate(String date) {
        String[] parts = date.split("[.-]");
        try {
            datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        } catch (RuntimeException e) {
            // not a date: keep the current one
        }
    }

    public String getText() {
        return String.format(Locale.CHINA, "%d.%02d", datePicker.getYear(), datePicker.getMonth() + 1);
    }
}
