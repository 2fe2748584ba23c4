package com.obdatix.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's plain confirm dialog: a title, a message and two buttons (取消 / 确定). A button runs
 * its listener, if any, and closes the dialog.
 */
public class QTSimpleDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMsg;
    private final TextView tvCancel;
    private final TextView tvCommit;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener commitListener;

    public QTSimpleDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = text(context, 18, Color.BLACK);
        tvMsg = text(context, 14, Color.DKGRAY);
        root.addView(tvTitle);
        root.addView(tvMsg);
        LinearLayout buttons = new LinearLayout(context);
        tvCancel = text(context, 16, Color.GRAY);
        tvCancel.setText("取消");
        tvCommit = text(context, 16, Color.rgb(0, 150, 90));
        tvCommit.setText("确定");
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, pad * 3, 1));
        buttons.addView(tvCommit, new LinearLayout.LayoutParams(0, pad * 3, 1));
        root.addView(buttons);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(cancelListener, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(commitListener, DialogInterface.BUTTON_POSITIVE);
            }
        });
        setContentView(root);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void onButton(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMsg(CharSequence msg) {
        tvMsg.setText(msg);
    }

    public void hideMessage() {
        tvMsg.setVisibility(View.GONE);
    }

    public void hideCancel() {
        tvCancel.setVisibility(View.GONE);
    }

    public void setPositiveText(CharSequence text) {
        tvCommit.setText(text);
    }

    public void setNegativeText(CharSequence text) {
        tvCancel.setText(text);
    }

    public TextView getTvCommit() {
        return tvCommit;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public void setClickListener(DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener commitListener) {
        this.cancelListener = cancelListener;
        this.commitListener = commitListener;
    }
}
