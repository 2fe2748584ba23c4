package com.obdatix.common.ui;

import android.view.View;

import com.obdatix.common.util.CustomerServiceHelper;
import com.quanovan.mobile.track.ViewEventTracker;

final class RegSelectSchoolClickListener implements View.OnClickListener {
    private final RegSelectSchoolActivity outer;

    RegSelectSchoolClickListener(RegSelectSchoolActivity outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v){
        // Tracking comes first, so the click is still logged if opening customer service throws.
        ViewEventTracker.onClick(v);
        CustomerServiceHelper.getInstance().toMeiqia(outer);
    }
}
