/*
 * Click handler for the close icon: records the click with the view tracker, then passes the popup
 * and anchor to SignRedPackageDialog.handleCloseClick, which posts the dismissal through the
 * anchor view.
 */
package com.obdatix.untils;

import android.view.View;
import android.widget.PopupWindow;

import com.quanovan.mobile.track.ViewEventTracker;

final class CloseButtonClickListener implements android.view.View.OnClickListener {
    private final PopupWindow popupWindow;

    private final View anchorView;

    CloseButtonClickListener(PopupWindow popupWindow, View anchorView) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignRedPackageDialog.handleCloseClick(this.popupWindow, this.anchorView, view);
    }
}
