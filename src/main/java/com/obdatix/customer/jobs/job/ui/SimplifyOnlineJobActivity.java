/*
 * Hosts one of five online-job fragment variants, chosen by the "path" string extra, and sets the
 * title text to match. The chosen fragment is added under TAG. onActivityResult uses that tag to
 * find the fragment again and forward successful results to it.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/jobs/res/online")
public class SimplifyOnlineJobActivity extends BaseBackActivity {
    /**
     * These codes are compared with the "path" extra, and any other value falls through to the day
     * variant.
     */
    private static final String TYPE_STUDENT = "1";
    private static final String TYPE_MUM = "2";
    private static final String TYPE_PLAY = "3";
    private static final String TYPE_PHONE = "4";
    private static final String TYPE_DAY = "5";
    private static final String TAG = SimplifyOnlineJobActivity.class.getSimpleName();


    private TextView titleView2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView() {
        findViewById(R.id.title_back_btn).setOnClickListener(new SimplifyOnlineJobOptionClickListener(this));
        titleView2 = (TextView) findViewById(R.id.title_name_txt);
        // Used when there are no extras. If extras exist without "path", getString gives null and
        // createFragment's else branch picks the same day variant.
        String type = TYPE_DAY;
        if (null!=getIntent()&&null!=getIntent().getExtras()){
            type = getIntent().getExtras().getString("path");
        }
        SimplifyOnlineJobFragment fragment = createFragment(type);
        // The TAG lets onActivityResult look the fragment up later. commitAllowingStateLoss does
        // not throw if the activity state is already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.lay_container, fragment, TAG).commitAllowingStateLoss();
    }

    final void onTitleBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the fragment, and other result codes are dropped here.
        if (resultCode == RESULT_OK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
            if (null != fragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Must run after titleView2 is assigned, since each branch writes the title. For example, type
     * "3" sets the play title and returns a PlayOnlineJobFragment.
     */
    private SimplifyOnlineJobFragment createFragment(String type) {
        SimplifyOnlineJobFragment fragment;
        if (TYPE_STUDENT.equals(type)) {
            titleView2.setText("学生兼职");
            fragment = new StudentOnlineJobFragment();
        }
        else if (TYPE_MUM.equals(type)) {
            titleView2.setText("宝妈兼职");
            fragment = new MumOnlineJobFragment();
        }
        else if (TYPE_PLAY.equals(type)) {
            titleView2.setText("边玩边赚");
            fragment = new PlayOnlineJobFragment();
        }
        else if (TYPE_PHONE.equals(type)) {
            titleView2.setText("手机赚钱");
            fragment = new PhoneOnlineJobFragment();
        }
        else {
            titleView2.setText("日进斗金");
            fragment = new DayOnlineJobFragment();
        }
        return fragment;
    }
}
