/*
 * Click handler for the dialog's action button that records the click with the view tracker, then
 * hands the listener and popup to SignRedPackageDialog.handleConfirmClick.
 */
package com.obdatix.untils;

import android.view.View;
import android.widget.PopupWindow;

import com.quanovan.mobile.track.ViewEventTracker;

final class ActionButtonClickListener implements android.view.View.OnClickListener {
    /**
     * May be null; handleConfirmClick then ignores the click.
     */
    private final SignRedPackageDialog.RedPackageDialogListener actionListener;

    private final PopupWindow popupWindow;

    ActionButtonClickListener(SignRedPackageDialog.RedPackageDialogListener actionListener, PopupWindow popupWindow) {
        this.actionListener = actionListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignRedPackageDialog.handleConfirmClick(this.actionListener, this.popupWindow, view);
    }
}
