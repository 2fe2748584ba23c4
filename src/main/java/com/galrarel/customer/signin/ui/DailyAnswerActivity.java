/*
 * Shows the daily-answer screen under the "/signIn/dailyAnswer" route. It places a
 * DailyAnswerFragment in fl_daily_answer, hands the back key to it and fades out on close.
 */
package com.galrarel.customer.signin.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.obdatix.lib.base.BaseActivity;

@Route(path = "/signIn/dailyAnswer", extras = 1)
public class DailyAnswerActivity extends BaseActivity {

    private DailyAnswerFragment dailyAnswerFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_daily_answer;
    }

    @Override
    protected void initView() {
        dailyAnswerFragment = new DailyAnswerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_daily_answer,dailyAnswerFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed once the fragment exists, and the fragment's return value is
        // ignored, so the default back handling never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK && dailyAnswerFragment != null) {
            dailyAnswerFragment.onKeyDown(keyCode, event);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(): 0 gives the screen underneath no enter animation, and
        // fade_out animates this screen leaving.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
