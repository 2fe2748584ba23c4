/*
 * Configures the base tab screen, under the /smallTask/easy_task route, with a mixed task list
 * opened with the easy_task key and a personal task archive tab.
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

@Route(path = "/smallTask/easy_task")
public class EasyTaskMainActivity extends BaseTaskMainActivity {

    /**
     * Same position ids as the high-salary screen, so the event ids built from them match between
     * the two screens.
     */
    private TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1111L, 1001L);

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    @NonNull
    public List<Class> getFragments() {
        List<Class> fragmentClasses = new ArrayList<>();
        fragmentClasses.add(TaskMixListFragment.class);
        fragmentClasses.add(SignTaskArchiveFragment.class);
        return fragmentClasses;
    }

    @Override
    public String getTagStr(int index) {
        // Label and title share the same text for each index, and every non-zero index maps to the
        // second tab.
        return index == 0 ? "简单任务" : "我的任务";
    }

    @Override
    public String getTitleStr(int index) {
        return index == 0 ? "简单任务" : "我的任务";
    }

    @Override
    public Drawable getIconDrawable(int index) {
        return index == 0 ? ContextCompat.getDrawable(this, R.drawable.task_center_icon) : ContextCompat.getDrawable(this, R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int index) {
        // Only the list tab takes arguments; the archive tab gets null.
        return index == 0 ? TaskMixListFragment.getBundle("easy_task") : null;
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackBean;
    }
}
