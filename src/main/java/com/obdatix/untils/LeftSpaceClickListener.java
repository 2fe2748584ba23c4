/*
 * Click handler for the dialog's left empty area: records the click, then has
 * SignRedPackageDialog.handleLeftSpaceClick replay it as a click on the close icon.
 */
package com.obdatix.untils;

import android.view.View;
import android.widget.ImageView;

import com.quanovan.mobile.track.ViewEventTracker;

final class LeftSpaceClickListener implements android.view.View.OnClickListener {
    private final ImageView closeImageView;

    LeftSpaceClickListener(ImageView closeImageView) {
        this.closeImageView = closeImageView;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignRedPackageDialog.handleLeftSpaceClick(this.closeImageView, view);
    }
}
