// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final TextView subTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setContentDescription("返回");
        leftTitle = new TextView(context);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        middleTitle = new TextView(context);
        middleTitle.setTextColor(Color.parseColor("#333333"));
        middleTitle.setTextSize(17);
        subTitle = new TextView(context);
        subTitle.setTextColor(Color.parseColor("#999999"));
        subTitle.setTextSize(12);
        subTitle.setVisibility(GONE);
        middle.addView(middleTitle);
        middle.addView(subTitle);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        rightIcon.setContentDescription("更多");
        rightIcon.setVisibility(GONE);
        addView(leftIcon, new LayoutParams(size, size));
        addView(leftTitle);
        addView(middle, new LayoutParams(0, size, 1));
        addView(rightTitle);
        addView(rightIcon, new LayoutParams(size, size));
    }

    @Override
    public void setTitle(String title, POSITION position) {
        TextView target = position == POSITION.LEFT ? leftTitle : position == POSITION.RIGHT ? rightTitle : middleTitle;
        target.setText(title);
    }

    public void setSubTitle(String title) {
        subTitle.setText(title);
        subTitle.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
