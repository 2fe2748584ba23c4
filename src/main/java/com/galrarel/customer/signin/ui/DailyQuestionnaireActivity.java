/*
 * Hosts DailyQuestionnaireFragment in its container, forwards the back key to it and closes with a
 * fade-out transition.
 */
package com.galrarel.customer.signin.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.obdatix.lib.base.BaseActivity;

@Route(path = "/signIn/dailyQuestionnaire", extras = 1)
public class DailyQuestionnaireActivity extends BaseActivity {
    private DailyQuestionnaireFragment questionnaireFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_questionnaire;
    }

    @Override
    protected void initView() {
        questionnaireFragment = new DailyQuestionnaireFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_daily_questionnaire, questionnaireFragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandleKey = false;
        // The back key goes to the fragment and counts as handled whatever the fragment returns;
        // other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && questionnaireFragment != null) {
            isHandleKey = true;
            questionnaireFragment.onKeyDown(keyCode, event);
        } else {
            isHandleKey = super.onKeyDown(keyCode, event);
        }
        return isHandleKey;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that leaving uses no enter animation and fades this screen
        // out.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
