/*
 * Shows a full-screen success popup from pop_sign_success, with a tip text and button label fixed
 * at construction. A close view only dismisses it. The confirm button dismisses it and then calls
 * the listener registered with setPopOnClickListener, if there is one.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 成功提示弹窗,可自定义文字内容和按钮显示内容
 */
public class SignSuccessPopupWindow2 extends PopupWindow {

    private View contentView;
    private Button confirmButton;
    private View closeView;
    private TextView tipsText;

    private View.OnClickListener clickListener;
    private String tips;
    private String buttonText;

    public SignSuccessPopupWindow2(Context activity, String text, String btnText) {
        // Both strings must be stored before bindViews runs, because bindViews copies them into
        // the views once; changing them later has no effect on what is shown.
        tips = text;
        buttonText = btnText;
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.pop_sign_success, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        bindViews();

    }

    /**
     * May be set after construction, because the confirm handler reads clickListener when clicked,
     * not when it is bound.
     */
    public void setPopOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    private void bindViews() {
        confirmButton = contentView.findViewById(R.id.pop_btn);
        closeView = contentView.findViewById(R.id.pop_close);
        tipsText = contentView.findViewById(R.id.pop_tips);
        tipsText.setText(tips);
        confirmButton.setText(buttonText);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });

        // Dismisses first and then notifies, so the listener runs with the popup already closing
        // and receives the button as its view.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

    }
}
