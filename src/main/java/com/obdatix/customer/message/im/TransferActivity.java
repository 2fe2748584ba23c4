/*
 * Screen with no interface of its own: on create it navigates through ARouter to the /main/loading
 * path and then closes itself immediately.
 */
package com.obdatix.customer.message.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class TransferActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/main/loading").navigation();
        finish();
    }
}
