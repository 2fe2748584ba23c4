/*
 * Confirmation page shown after a complaint is filed: it sets its title and hides the action bar's
 * own title.
 */
package com.obdatix.customer.jobs.job.ui;

import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;

public class ComplainSuccessActivity extends BaseBackActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_complain_success;
    }

    @Override
    protected void initView() {
        setTitle("投诉成功");
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
}
