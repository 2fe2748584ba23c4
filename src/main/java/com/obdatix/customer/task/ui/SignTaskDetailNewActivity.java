/*
 * Shows a task detail screen by placing a SignTaskDetailNewFragment, given this activity's intent
 * extras as arguments, in the container under FRAGMENT_TAG, with its own back button and title.
 * Activity results with RESULT_OK are forwarded to that fragment, which is found again by its tag.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseActivity;

@Route(path = "/smallTask/signDetail")
public class SignTaskDetailNewActivity extends BaseActivity {
    private static final String TAG = "SignTaskDetailNewActivity";
    private static final String FRAGMENT_TAG = "taskDetal";
    SignTaskDetailNewFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_sign_task_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.title_back_btn).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.title_name_txt)).setText("任务详情");
        detailFragment = new SignTaskDetailNewFragment();
        detailFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of this change not being kept in that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, detailFragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //将结果转给详情fragment
        if (resultCode == RESULT_OK) {
            // Looked up by tag rather than through the field, so the result reaches the fragment
            // the manager currently holds; results other than RESULT_OK are not forwarded.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
