/*
 * Placeholder screen registered at route /stub/b; it reports layout id 0 and does nothing in
 * initView.
 */
package com.obdatix.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.base.BaseActivity;

@Route(path = "/stub/b")
public class StubActivityB extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
