/*
 * Adds a close icon to the base dialog by supplying its own layout and looking up iftClose in
 * initViews. The icon's dismiss listener is set only in initDataOnce, so until that is called the
 * icon does nothing.
 */
package com.obdatix.common.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.obdatix.common.R;
import com.obdatix.common.view.IconFontTextView;
import com.quanovan.mobile.track.ViewEventTracker;

public class ConfirmDialog extends CommonNormalDialog {
    private IconFontTextView closeView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        closeView = findViewById(R.id.iftClose);
    }

    @Override
    public void initDataOnce(String title, String content, String button1, String button2, DialogButtonCallback callback) {
        super.initDataOnce(title, content, button1, button2, callback);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                ConfirmDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_dialog_confirm;
    }
}
