/*
 * Shows a guide popup inflated from popup_at_home_guide, spanning the full width at its content's
 * height, which dismisses when the user touches outside it.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdatix.customer.jobs.R;

public class AtHomeGuidePopupWindow extends PopupWindow {
    private View contentView;

    public AtHomeGuidePopupWindow(Context activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.popup_at_home_guide, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Setting a background drawable alongside outside-touchable and focusable is what lets
        // touches outside the content, and the back key, dismiss the window.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
    }

}
