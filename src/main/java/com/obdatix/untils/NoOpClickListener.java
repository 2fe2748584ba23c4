/*
 * Shared click handler for the dialog's background image that records the click and does nothing
 * else.
 */
package com.obdatix.untils;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class NoOpClickListener implements View.OnClickListener {
    /**
     * One instance serves every use, since the handler holds no state.
     */
    static final View.OnClickListener NO_OP_CLICK_LISTENER = new NoOpClickListener();

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignRedPackageDialog.handleBackgroundClick(view);
    }

    private NoOpClickListener() {
        super();
    }
}
