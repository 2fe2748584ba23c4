/*
 * Draws a checkbox as a plain View whose background swaps between a checked and an unchecked
 * drawable. A click toggles the state and notifies the listener, while setChecked changes the
 * state and drawable without notifying.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obdatix.common.R;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 自定义 CheckBox
 */
public class CustomCheckBox extends View implements View.OnClickListener {

    /**
     * The box starts unchecked, but no background is set until setChecked or a click runs.
     */
    private boolean isChecked = false;
    private OnCheckedChangeListener checkedChangeListener;

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * 设置选中状态并切换背景
     * @param isCheck 是否选中
     */
    public void setChecked(boolean isCheck) {
        isChecked = isCheck;
        if(isChecked) {
            this.setBackgroundResource(R.drawable.complete_sign_check);
        } else {
            this.setBackgroundResource(R.drawable.check_box_not_check);
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // The state flips before the listener is called, so the listener receives the new value.
        setChecked(!isChecked);
        if(checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     *  切换选中状态，效果等同于手动点击
     */
    public void changeCheckState() {
        // This goes through onClick, so the click is tracked and the listener fires just as on a
        // tap.
        onClick(this);
    }


    /**
     * 选择监听
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View v, boolean isCheck);
    }

}
