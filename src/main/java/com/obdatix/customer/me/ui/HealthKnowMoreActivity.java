/*
 * Shows the static "learn more" page for the health certificate, reached by its route path, with a
 * fixed layout and title and no other logic.
 */
package com.obdatix.customer.me.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.BaseBackActivity;

/**
 * 健康证-了解更多
 */
@Route(path = "/me/health_cert_know_more", name = "健康证-了解更多")
public class HealthKnowMoreActivity extends BaseBackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.me_health_know_more_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_health_know_more);
    }
}
