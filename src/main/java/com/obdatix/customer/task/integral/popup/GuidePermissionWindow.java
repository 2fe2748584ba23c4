/*
 * Popup that guides the user to grant app usage access. The go button and the switch image both
 * request that access and log a click with code 3, and the window stays open afterwards. The close
 * button dismisses it. Each show logs an exposure and each dismiss logs a close event, both tagged
 * with the source given to the constructor.
 */
package com.obdatix.customer.task.integral.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class GuidePermissionWindow extends BaseQtsPopupWindow implements View.OnClickListener {

    private Context context;

    private ImageView closeButton;
    private TextView goButton;
    private ImageView switchButton;
    private TrackPositionIdEntity trackEntity;

    public GuidePermissionWindow(Context context, int source) {
        super(context);
        this.context = context;
        trackEntity = new TrackPositionIdEntity(source,1124L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_guide_permission_window;
    }

    /**
     * Views and their click listeners are set up here, not in the constructor.
     */
    @Override
    public void initView(View contentView) {
        View popupView = contentView;
        closeButton = popupView.findViewById(R.id.guide_permission_close);
        goButton = popupView.findViewById(R.id.guide_permission_go);
        switchButton = popupView.findViewById(R.id.guide_permission_switch);
        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v.equals(closeButton)) {
            dismiss();
        } else if (v.equals(goButton) || v.equals(switchButton)) {
            // The window stays open after the request; IntegralTaskHelper.onResume closes it when
            // the activity resumes.
            ActivityHelper.requestAppUsagePermission(context);
            EventStatistics.statisticTaskEventActionC(trackEntity, 3L, 0L);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        EventStatistics.statisticTaskEventActionP(trackEntity,1L,0L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventStatistics.statisticTaskEventActionC(trackEntity,2L,0L);
    }

}
