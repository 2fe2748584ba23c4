package com.obdatix.mobile.qtsui.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing (or no network): a picture, a title, a line of text and
 * an optional button. A click listener set on it hears the button too.
 */
public class QtsEmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button button;

    public QtsEmptyView(Context context) {
        this(context, null);
    }

    public QtsEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#808080"));
        contentView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(imageView);
        addView(titleView);
        addView(contentView);
        addView(button);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void showButton(boolean show) {
        button.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        super.setOnClickListener(listener);
        button.setOnClickListener(listener);
    }
}
