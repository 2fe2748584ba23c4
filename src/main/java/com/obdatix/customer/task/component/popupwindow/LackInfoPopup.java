/*
 * Shows a full-screen notice about missing information whose one bottom button dismisses it. The
 * constructor builds the PopupWindow at once. show puts it at the top of the anchor's window only
 * if it is not already up. The focusable, outside-touchable window with a background can also be
 * closed by an outside touch or the back key. The report helpers send statistics only when a track
 * entity was given.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class LackInfoPopup implements View.OnClickListener {

    private PopupWindow           popupWindow;
    private Context               context;
    private View                  anchorView;
    /**
     * May be null; both report helpers then send nothing.
     */
    private TrackPositionIdEntity trackEntity;

    public LackInfoPopup(Context context,View anchorView, TrackPositionIdEntity trackEntity) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackEntity = trackEntity;
        initPopup();
    }

    /**
     * Full-screen and focusable; the empty BitmapDrawable background lets outside touches and the
     * back key dismiss the window on older Android releases.
     */
    private void initPopup() {
        View layoutView = View.inflate(context, R.layout.m_task_screenshot_detail_lack_info_popup_layout, null);

        bindListeners(layoutView);

        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Only the bottom button gets a click listener; the layout's other views are left as inflated.
     */
    private void bindListeners(View layoutView) {
        Button btBottom = layoutView.findViewById(R.id.m_task_screenshot_detail_lack_info_popup_bottom_btn);
        btBottom.setOnClickListener(this);
    }

    /**
     * Ignored while the window is visible, so repeated calls do not stack or re-place it.
     */
    public void show(){
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Does nothing when the window is not showing.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both helpers pass the entity and positions straight to EventStatistics, exposure through the
     * P call and clicks through the C call.
     */
    private void reportShow(TrackPositionIdEntity trackEntity, long positionThi, long eventValue) {
        if(trackEntity != null){
            EventStatistics.statisticTaskEventActionP(trackEntity, positionThi, eventValue);
        }
    }

    private void reportClick(TrackPositionIdEntity trackEntity, long positionThi, long eventValue) {
        if(trackEntity != null){
            EventStatistics.statisticTaskEventActionC(trackEntity, positionThi, eventValue);
        }
    }

    /**
     * Every click goes to ViewEventTracker first; only the bottom button's id then closes the
     * popup.
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if(v.getId() == R.id.m_task_screenshot_detail_lack_info_popup_bottom_btn){
            dismissPopup();
        }
    }
}
