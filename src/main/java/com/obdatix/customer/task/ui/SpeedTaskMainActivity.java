/*
 * Hosts two tabs, a simple-questionnaire task list and the user's own tasks, with double-reward
 * popups on top. The base activity asks for the fragment classes, labels, icons and bundles per
 * tab position. The reward helper is built in onCreate, asked for a popup on each resume, fed the
 * payment result from the answer page, and released in onDestroy.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/speed_task")
public class SpeedTaskMainActivity extends BaseTaskMainActivity {
    /**
     * Request code checked in onActivityResult; the answer page's result extras are read only
     * under it.
     */
    public static final int REQUEST_PAY = 1001;
    private TaskDoubleRewardManager taskHelper;
    TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1156L, 1001L);
    private TrackPositionIdEntity mineTrackBean = new TrackPositionIdEntity(1150L, 1001L);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // taskRoot is an inherited field, so the helper is built only after super.onCreate has
        // run.
        taskHelper  = new TaskDoubleRewardManager(this, taskRoot, trackBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (taskHelper != null) {
            taskHelper.queryDoublePopupIfNeed();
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
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "简单问卷" : "我的任务";
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return ContextCompat.getDrawable(this, position == 0? R.drawable.task_speed_icon : R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int position) {
        // Tab 0 gets the task list bundle; tab 1 gets category tag 2 through
        // SignTaskFragment.getBundle.
        return position == 0 ? TaskListFragment.getInstanceBundle(0, 0, 2, 0) : SignTaskFragment.getBundle(2);
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return mineTrackBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reads the keys TaskAnswerDetailFragment sets on success, defaulting to -1 and 0 when
            // absent, and hands them to the helper before asking for the guide popup.
            if (requestCode == REQUEST_PAY && data != null) {
                int payType = data.getIntExtra("key_task_pay_type", -1);
                String payCount = data.getStringExtra("key_task_pay_count");
                long taskApplyId = data.getLongExtra("taskApplyId", 0);
                if (taskHelper != null) {
                    taskHelper.setTaskData(payType, payCount, taskApplyId,3);
                    taskHelper.queryDoubleGuidePopup();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the helper makes the checks in onResume and onActivityResult skip it afterwards.
        if (taskHelper != null) {
            taskHelper.onDestroy();
            taskHelper = null;
        }
    }
}
