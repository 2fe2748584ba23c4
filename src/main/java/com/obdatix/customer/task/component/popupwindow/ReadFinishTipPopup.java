/*
 * Tells the user a reading task is finished and how much was earned, in a full-screen PopupWindow
 * subclass with one confirm button. setData writes the amount text, showTrace reports the
 * exposure, and confirm dismisses the popup and reports the click. Showing the window is left to
 * the caller, who also calls showTrace, since nothing here calls it. rewardType picks the
 * positions: money reports 21 on show and 22 on click, bean 4 and 5, and any other value reports
 * nothing.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class ReadFinishTipPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private TextView infoView;
    private Button confirmButton;
    /**
     * Checked against both TYPE constants, so a value other than 0 or 1 silently skips statistics.
     */
    private int rewardType;
    private TrackPositionIdEntity trackEntity;

    public static final int TYPE_MONEY = 0;
    public static final int TYPE_BEAN = 1;

    /**
     * Matched against setData's rewardSource only, independent of rewardType.
     */
    public static final int SOURCE_MONEY = 0;
    public static final int SOURCE_BEAN = 1;

    /**
     * context is used only to inflate the layout and is not kept.
     */
    public ReadFinishTipPopup(Context context,TrackPositionIdEntity trackEntity,int rewardType) {
        this.rewardType = rewardType;
        this.trackEntity = trackEntity;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.task_read_finish_tip_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        confirmButton = contentView.findViewById(R.id.read_finish_tip_confirm);
        infoView = contentView.findViewById(R.id.read_finish_tip_info);
        confirmButton.setOnClickListener(this);
    }

    /**
     * A null or empty reward keeps the layout's text. Example: SOURCE_BEAN with "20" gives
     * 恭喜你！获得20青豆; any other source gives 恭喜你！获得20元.
     */
    public void setData(int rewardSource, String reward) {
        if(!TextUtils.isEmpty(reward)){
            String reStr = "恭喜你！获得";
            if (rewardSource == SOURCE_BEAN) {
                reStr += reward+"青豆";
            } else {
                reStr += reward+"元";
            }
            infoView.setText(reStr);
        }
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Dismisses before reporting the click.
        if (view.equals(confirmButton)) {
            dismiss();
            if(rewardType==TYPE_MONEY){
                // 赚钱 关闭
                reportClick(trackEntity,22,0);
            }else if(rewardType==TYPE_BEAN){
                // 青豆 关闭
                reportClick(trackEntity,5,0);
            }
        }
    }

    /**
     * Reports exposure only; it does not show the window.
     */
    public void showTrace(){
        if(rewardType==TYPE_MONEY){
            // 赚钱 显示
            reportShow(trackEntity,21,0);
        }else if(rewardType==TYPE_BEAN){
            // 青豆 显示
            reportShow(trackEntity,4,0);
        }
    }

    /**
     * Both helpers send nothing for a null entity; callers here always pass 0.
     */
    private void reportShow(TrackPositionIdEntity trackEntity,long positionThi,long showTime){
        if(trackEntity!=null){
            EventStatistics.statisticTaskEventActionP(trackEntity,positionThi,showTime);
        }
    }

    private void reportClick(TrackPositionIdEntity trackEntity,long positionThi,long clickTime){
        if(trackEntity!=null){
            EventStatistics.statisticTaskEventActionC(trackEntity,positionThi,clickTime);
        }
    }
}
