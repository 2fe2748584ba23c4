/*
 * Task host screen with two tabs: a task list page and the user's signed-task archive, each
 * described by position to the base activity through fragment class, tag, title, icon and argument
 * bundle. A TaskDoubleRewardManager is built after the base view setup and asked on every resume
 * whether a double-reward popup is needed. When a screen started for REQUEST_CODE_PAY returns
 * RESULT_OK with data, the activity broadcasts an item update for the archive list and then hands
 * the payment details to the manager to query the guide popup. The manager is released and cleared
 * on destroy.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/news_task")
public class NewsTaskMainActivity extends BaseTaskMainActivity {
    public static final int REQUEST_CODE_PAY = 333;
    private TaskDoubleRewardManager popupHelper;
    /**
     * Given to the popup manager, while trackPositionId below is the one getTrackBean returns to
     * the base activity.
     */
    TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1163L, 1001L);
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1160L, 1001L);

    @Override
    protected void initView() {
        super.initView();

        // Runs after super.initView so the base setup has finished before the manager receives the
        // inherited taskRoot.
        popupHelper = new TaskDoubleRewardManager(this, taskRoot, trackPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the popup check repeats each time the screen comes back to the
        // front.
        if (popupHelper != null) {
            popupHelper.queryDoublePopupIfNeed();
        }
    }

    @NonNull
    @Override
    public List<Class> getFragments() {
        List<Class> fragments = new ArrayList<>();
        fragments.add(TaskListFragment.class);
        fragments.add(SignTaskArchiveFragment.class);
        return fragments;
    }

    @Override
    public String getTagStr(int position) {
        // Any position other than 0 maps to the second tab, matching the two entries from
        // getFragments.
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "阅读赚钱" : "我的任务";
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return ContextCompat.getDrawable(this, position == 0 ? R.drawable.task_news_icon : R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int position) {
        // Position 0 gets list arguments from TaskListFragment.getInstanceBundle; every other
        // position gets SignTaskFragment.getBundle(3).
        return position == 0 ? TaskListFragment.getInstanceBundle(0, 0, 3, 0) : SignTaskFragment.getBundle(3);
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackPositionId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // data can be null when the started screen finishes without an intent, so it is
            // checked before reading extras; missing int and long extras fall back to -1, and a
            // missing count string comes back null.
            if (requestCode == REQUEST_CODE_PAY && data != null) {
                int taskPayType = data.getIntExtra("key_task_pay_type", -1);
                String taskPayCount = data.getStringExtra("key_task_pay_count");
                long taskApplyId = data.getLongExtra("taskApplyId", -1);
                //更新我的任务列表
                Bundle updateSignTaskArchiveFragmentBundle = new Bundle();
                // The broadcast copies taskBasePosition and taskBaseId from the result, each -1
                // when absent, so the receiver gets the position and id of the item to update.
                updateSignTaskArchiveFragmentBundle.putInt("taskBasePosition", data.getIntExtra("taskBasePosition", -1));
                updateSignTaskArchiveFragmentBundle.putLong("taskBaseId", data.getLongExtra("taskBaseId", -1));
                BroadcastUtil.sendBroad(this, "UPDATE_SIGN_TASK_ITEM_FRAGMENT", updateSignTaskArchiveFragmentBundle);
                //双倍返现弹窗
                if (popupHelper != null) {
                    // setTaskData is called first so the payment details are in the manager when
                    // queryDoubleGuidePopup runs right after.
                    popupHelper.setTaskData(taskPayType, taskPayCount, taskApplyId, 1);
                    popupHelper.queryDoubleGuidePopup();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupHelper != null) {
            popupHelper.onDestroy();
            // Nulling the field makes the guards in onResume and onActivityResult skip the
            // released manager.
            popupHelper = null;
        }
    }
}
