/*
 * Shows a full-screen popup from popup_enterprise_src with a confirm button that closes it and an
 * image the caller can set by resource id. Touches outside the content also close it.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class EnterpriseSrcPopupWindow extends PopupWindow {

    private View contentView;
    protected TextView sureButton;

    public EnterpriseSrcPopupWindow(Context activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.popup_enterprise_src, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The background drawable paired with outside-touchable is what lets taps outside the
        // content dismiss the window.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);

        sureButton = contentView.findViewById(R.id.tv_enterprise_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismiss();
            }
        });
        // Assigned in the constructor even though the field is declared below it; field order does
        // not matter, since initializers run before the constructor body.
        srcImage = contentView.findViewById(R.id.iv_enterprise_src);
    }

    private ImageView srcImage;

    /**
     * Negative ids are ignored, so the image keeps its previous content.
     */
    public void setSrcId(int srcId) {
        if (srcImage != null && srcId >= 0) {
            srcImage.setImageResource(srcId);
        }
    }
}
