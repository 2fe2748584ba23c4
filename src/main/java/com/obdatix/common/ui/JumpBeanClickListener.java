/*
 * Click handler that first records the click with ViewEventTracker, then asks the BaseWebActivity
 * it was built with to open the page described by its fixed JumpBean, passing the clicked view
 * along.
 */
package com.obdatix.common.ui;

import android.view.View;

import com.obdatix.common.jsbridge.bean.JumpBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class JumpBeanClickListener implements View.OnClickListener {

    private final BaseWebActivity activity;
    private final JumpBean jumpBean;

    JumpBeanClickListener(BaseWebActivity activity, JumpBean jumpBean) {
        this.activity = activity;
        this.jumpBean = jumpBean;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        activity.openJumpPage(jumpBean, view);
    }
}
