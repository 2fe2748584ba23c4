/*
 * Shows a time as three separate text fields for hours, minutes and seconds. Each constructor
 * inflates the countdown layout into this view and caches the three text views, and setTime then
 * splits an "H:M:S" string and writes each part into its own field.
 */
package com.obdatix.customer.jobs.homepage.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class QtsCountdownView extends LinearLayout {
    private Context context;
    private TextView hoursView;
    private TextView minutesView;
    private TextView secondsView;

    public QtsCountdownView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public QtsCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public QtsCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is attached to this LinearLayout, so the findViewById calls below find its
     * children.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.hotwork_countdown_view, this, true);
        hoursView = findViewById(R.id.tv_hours);
        minutesView = findViewById(R.id.tv_minutes);
        secondsView = findViewById(R.id.tv_seconds);
    }

    /**
     * Input that is null, empty, has no colon or does not split into exactly three parts is
     * ignored, and the previous text stays. For example, "01:02:03" shows 01, 02 and 03, while
     * "1:2:" splits into two parts and changes nothing.
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] arr = time.split(":");
            if (arr.length == 3) {
                if (hoursView != null && minutesView != null && secondsView != null) {
                    hoursView.setText(arr[0]);
                    minutesView.setText(arr[1]);
                    secondsView.setText(arr[2]);
                }
            }
        }
    }
}
