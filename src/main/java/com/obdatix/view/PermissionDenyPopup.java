/*
 * Full-screen popup telling the user that a permission was denied, offering either to open this
 * app's system settings page or to close the hosting Activity. The content view swallows the back
 * key, so the popup can only be left through its two buttons. Both buttons go through the single
 * onClick, which first records the tap. Showing records an exposure and closing records a click,
 * both tagged with the value passed to setTrackThird.
 */
package com.obdatix.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.quanovan.mobile.track.ViewEventTracker;
import com.relieved.customer.R;

public class PermissionDenyPopup extends PopupWindow implements View.OnClickListener {
    private TrackPositionIdEntity trackPositionIdEntity;
    /**
     * Second argument to both statistics calls; it stays 0 unless setTrackThird is called before
     * showAtLocation.
     */
    private int trackPositionName;

    private Activity activity;
    private View contentView;
    private Button confirmButton;  // 去授权按钮
    private ImageView closeView;  // 关闭按钮

    public PermissionDenyPopup(Activity activity) {
        this.trackPositionIdEntity = new TrackPositionIdEntity(1001L, 1010L);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.permission_deny_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        initViews();
    }

    public void setTrackThird(int name) {
        this.trackPositionName = name;
    }

    private void initViews(){
        confirmButton = contentView.findViewById(R.id.read_finish_tip_confirm);
        closeView = contentView.findViewById(R.id.close);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        //拦截返回键
        contentView.setFocusable(true);
        // The content view is made focusable so that its key listener sees BACK, and returning
        // true consumes the key so it cannot close the popup.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        //权限不足弹窗曝光埋点
        EventStatistics.statisticEventActionP(trackPositionIdEntity,trackPositionName);
    }

    /**
     * 点击事件区域
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v.equals(confirmButton)) {
            // 去权限设置
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI opens this app's details page in system settings; the popup stays
            // open while the user is there.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }else if (v.equals(closeView)) {
            // 关闭弹窗并结束页面
            dismiss();
            // The close statistic is sent after dismiss and before the Activity finishes.
            EventStatistics.statisticEventActionC(trackPositionIdEntity,trackPositionName);
            activity.finish();
        }
    }

}
