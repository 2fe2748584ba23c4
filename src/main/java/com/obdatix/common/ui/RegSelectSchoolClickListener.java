package com.obdatix.common.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class RegSelectSchoolClickListener implements View.OnClickListener {
    private final RegSelectSchoolActivity$2 outer;

    RegSelectSchoolClickListener(RegSelectSchoolActivity$2 outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v){
        // Tracking comes first, so the click is still logged if onViewClicked throws.
        ViewEventTracker.onClick(v);
        outer.onViewClicked(v);
    }
}
