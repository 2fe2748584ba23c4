package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

/**
 * A bottom sheet of education levels; the current one is marked, and a tap hands the chosen level on.
 */
public class EducationPopup extends PopupWindow {

    public interface EducationListener {
        void onClickSure(String education);
    }

    private EducationListener listener;

    public EducationPopup(Context context, String current) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        String[] levels = {context.getString(R.string.high_school), context.getString(R.string.college),
                context.getString(R.string.bachelor), context.getString(R.string.master),
                context.getString(R.string.doctor), "其他"};
        for (final String level : levels) {
            TextView row = new TextView(context);
            row.setPadding(32, 28, 32, 28);
            row.setText(level);
            row.setTextColor(level.equals(current) ? 0xFF00C994 : 0xFF333333);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClickSure(level);
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListener(EducationListener listener) {
        this.listener = listener;
    }
}
