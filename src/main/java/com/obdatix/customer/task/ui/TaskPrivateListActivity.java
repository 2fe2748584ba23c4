/*
 * Registers a routed screen that sets a fixed title and fills its container with a task list
 * fragment; the transaction runs once in initView, replacing whatever the container holds.
 */
package com.obdatix.customer.task.ui;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/smallTask/private_task")
public class TaskPrivateListActivity extends BaseBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_container;
    }

    @Override
    protected void initView() {
        setTitle("专属加薪");
        // The four arguments are fixed values passed through to the list fragment.
        TaskListFragment fragment = TaskListFragment.newInstance(0, 0, 2, 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lay_container, fragment);
        transaction.commit();
    }
}
