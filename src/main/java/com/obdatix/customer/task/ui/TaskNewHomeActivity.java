/*
 * Entry screen for the "/smallTask/home" route that forwards straight to the main screen route,
 * with index and tabIndex both set to 1.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

@Route(path = "/smallTask/home")
public class TaskNewHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //跳转首页
        Bundle params = new Bundle();
        params.putInt("index",1);
        params.putInt("tabIndex",1);
        RouteBuilder.newInstance("/main/mainfragment").withBundle(params).navigation(TaskNewHomeActivity.this);

        // Finishing right away keeps this pass-through screen out of the back stack.
        finish();
    }
}
