/*
 * Configures the base tab screen, reached through the /smallTask/demo_task route, with a
 * trial-play task list tab and a personal task archive tab.
 */
package com.obdatix.customer.task.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/demo_task")
public class DemoTaskMainActivity extends BaseTaskMainActivity {
    /**
     * Position entity used by the base class for every page and click event of this screen.
     */
    private TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1115L, 1001L);

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    @NonNull
    public List<Class> getFragments() {
        List<Class> fragmentClasses = new ArrayList<>();
        fragmentClasses.add(TaskListFragment.class);
        fragmentClasses.add(SignTaskArchiveFragment.class);
        return fragmentClasses;
    }

    @Override
    public String getTagStr(int index) {
        // Any index other than 0 gets the second label, so only two tabs are distinguished.
        return index == 0 ? "试玩中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int index) {
        return index == 0 ? "试玩赚钱" : "我的任务";
    }

    @Override
    public Drawable getIconDrawable(int index) {
        return index == 0 ? ContextCompat.getDrawable(this, R.drawable.task_demo_icon) : ContextCompat.getDrawable(this, R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int index) {
        // Tab 0 gets arguments from TaskListFragment.getInstanceBundle. Every other index gets the
        // arguments built by SignTaskFragment.getBundle(1).
        return index == 0 ? TaskListFragment.getInstanceBundle(0, 0, 1, 0): SignTaskFragment.getBundle(1);
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackBean;
    }
}
