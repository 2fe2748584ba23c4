/*
 * Task host screen with two tabs, a task home page and the signed-task archive, described by
 * position to the base activity. It also carries a "from" string: onActivityResult stores key_from
 * from a RESULT_OK reply to REQUEST_CODE_FROM, and onBackPressed hands it back to its own caller
 * as key_from with RESULT_OK before finishing. If no such reply arrived, the extra returned is
 * null.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/normal_task")
public class NormalTaskMainActivity extends BaseTaskMainActivity {
    public static final int REQUEST_CODE_FROM = 1001;
    private String from;
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1111L, 1001L);

    @Override
    protected void initView() {
        super.initView();
    }

    @NonNull
    @Override
    public List<Class> getFragments() {
        List<Class> fragments = new ArrayList<>();
        fragments.add(TaskHomeFragment.class);
        fragments.add(SignTaskArchiveFragment.class);
        return fragments;
    }

    @Override
    public String getTagStr(int position) {
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "赚钱必做" : "我的任务";
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return ContextCompat.getDrawable(this, position == 0 ? R.drawable.task_center_icon : R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int position) {
        // Only position 1 gets arguments, SignTaskFragment.getBundle(0); position 0 yields null.
        return position == 1 ? SignTaskFragment.getBundle(0) : null;
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackPosition;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, even while from is still null, so callers have to accept
        // a null key_from.
        Intent intent = new Intent();
        intent.putExtra("key_from", from);
        setResult(RESULT_OK, intent);
        finish();
        LogUtil.e("-->", "ScreenshotTaskDetailFragment finish");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored while the activity is finishing or destroyed, so a late reply does
        // not change from once the screen is closing.
        if (requestCode == REQUEST_CODE_FROM && resultCode == RESULT_OK && data != null
                && !isFinishing() && !isDestroyed()) {
            from = data.getStringExtra("key_from");
            LogUtil.e("-->", "NormalTaskMainActivity mFrom = " + from);
        }
    }
}
