/*
 * Settings screen at route /me/setting: it sets the title and places a SettingFragment into the
 * common container layout.
 */
package com.obdatix.customer.me.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path ="/me/setting")
public class SettingActivity extends BaseBackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_setting);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.common_fragment_container, new SettingFragment())
                .commit();
    }
}
