/*
 * Hosts the sign-in task screen under the "/signIn/home" route. It places an ADSignTaskFragment in
 * the fl_sign_in container and lets that fragment claim the back key before the default handling
 * runs.
 */
package com.galrarel.customer.signin.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/signIn/home")
public class ADSignInActivity extends BaseBackActivity {


    ADSignTaskFragment signTaskFragment;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifecycle events are logged at error level so they appear even under strict log filters.
        Log.e("ADSignInActivity","onCreate");
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_ad_sign_in;
    }

    @Override
    protected void initView() {
        setTitle("天天领红包");
        // A new fragment is created and added with replace(), so any fragment already in the
        // container is swapped out rather than stacked.
        signTaskFragment = new ADSignTaskFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_sign_in,signTaskFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the back key first. The key is consumed here only when the fragment
        // returns true; otherwise the activity's default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && signTaskFragment.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ADSignInActivity","onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ADSignInActivity","onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("ADSignInActivity","onWindowFocusChanged");
    }
}
