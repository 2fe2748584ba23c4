/*
 * Dialog item callback that records the click with ViewEventTracker, then hands the view to
 * onFirstOptionClick of the BaseWebActivity$2 object it was created with.
 */
package com.obdatix.common.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class WebDialogButtonOneListener implements ListDialogBuilder.ItemClickCallback {

    private final BaseWebActivity$2 owner;

    WebDialogButtonOneListener(BaseWebActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onFirstOptionClick(view);
    }
}
