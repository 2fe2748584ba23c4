/*
 * Click handler for the dialog's right empty area: records the click, then has
 * SignRedPackageDialog.handleRightSpaceClick replay it as a click on the close icon.
 */
package com.obdatix.untils;

import android.view.View;
import android.widget.ImageView;

import com.quanovan.mobile.track.ViewEventTracker;

final class RightSpaceClickListener implements android.view.View.OnClickListener {
    private final ImageView closeImageView;

    RightSpaceClickListener(ImageView closeImageView) {
        this.closeImageView = closeImageView;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignRedPackageDialog.handleRightSpaceClick(this.closeImageView, view);
    }
}
