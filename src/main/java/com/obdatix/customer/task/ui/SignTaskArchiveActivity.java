/*
 * Hosts a SignTaskArchiveFragment in its container, opening it on the tab index passed as the
 * selectedIndex extra, or 0 when the extra is absent.
 */
package com.obdatix.customer.task.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/task/record")
public class SignTaskArchiveActivity extends BaseBackActivity {
    public static final String SELECTED_INDEX_KEY = "selectedIndex";
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_sign_archive;
    }

    @Override
    public void initView() {
        setTitle("我的任务");
        setDividerVisible(false);
        if (getIntent() != null) {
            selectedIndex = getIntent().getIntExtra(SELECTED_INDEX_KEY, 0);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before the new one is added, so
        // the container never holds two archive fragments.
        ft.replace(R.id.container, SignTaskArchiveFragment.getInstance(selectedIndex));
        ft.commit();
    }

}
