/*
 * A two-button dialog whose layout is inflated in the constructor. initDataOnce fills in the
 * title, content and button texts and wires the buttons; show then reports the second button as
 * shown through the callback. The first button only dismisses. The second only calls
 * onPositiveBtnClick and leaves dismissal to the callback. Subclasses swap the layout and find
 * extra views by overriding getLayoutId and initViews.
 */
package com.obdatix.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class CommonNormalDialog extends Dialog {
    private DialogButtonCallback callback;
    private TextView titleView;
    private TextView contentView;
    private TextView button1View;
    private TextView button3View;
    /**
     * getLayoutId and initViews run from this constructor before any subclass field initializers,
     * so overrides may only use state they set up themselves.
     */
    public CommonNormalDialog(@NonNull Context context) {
        super(context, R.style.basedialog);
        setContentView(getLayoutId());
        initViews();
    }

    protected int getLayoutId() {
        return R.layout.core_dialog_common;
    }

    protected void initViews() {
        titleView = findViewById(R.id.dialog_tv_title);
        contentView = findViewById(R.id.dialog_tv_content);
        button1View = findViewById(R.id.tv_btn1);
        button3View = findViewById(R.id.tv_btn3);

    }

    public void initDataOnce(String title, String content, String button1, String button2, final DialogButtonCallback callback) {
        // A null callback keeps any earlier one, so show still reports to it.
        if (callback != null) {
            this.callback = callback;
        }
        // Empty text leaves the view at its layout's visibility and text.
        if(!TextUtils.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(button1)) {
            button1View.setText(button1);
            button1View.setVisibility(View.VISIBLE);
            button1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(button2)) {
            button3View.setText(button2);
            button3View.setVisibility(View.VISIBLE);
            button3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // Uses the callback passed to this call, not the field, so a call with null
                    // makes this button do nothing even if an earlier callback is kept.
                    if (callback != null) {
                        callback.onPositiveBtnClick(CommonNormalDialog.this);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the callback hears of the button only once the dialog has been
        // shown.
        showTrace();
    }

    public void showTrace() {
        if (callback != null) {
            callback.onPositiveBtnShow(this);
        }
    }


    public interface DialogButtonCallback {
        void onPositiveBtnClick(CommonNormalDialog dlg);
        void onPositiveBtnShow(CommonNormalDialog dlg);
    }
}
