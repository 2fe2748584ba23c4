/*
 * Chooses the first screen after the leading pages from the login A/B group. Group 1 goes straight
 * to the main screen. Group 2 opens one-click login when isDesc allows it, and otherwise the main
 * screen. Every other value, including null, opens the login page.
 */
package com.obdatix.customer.login.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obdatix.common.control.AbTestManager;
import com.obdatix.customer.login.providerimpl.LoginSuccessEvent;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;

/**
 * 统一登录管理
 */
public class LoginRouter {

    private static final String AB_GROUP_4 = "4";
    private static final String AB_GROUP_3 = "3";
    private static final String AB_GROUP_2 = "2";
    private static final String AB_GROUP_1 = "1";

    public static void toLogin(@NonNull Activity activity, Bundle bundle) {
        // isShowedLeading is recorded before routing, whichever branch runs, so the leading pages
        // are marked as seen even if navigation fails.
        activity.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("isShowedLeading", true).apply();
        //按ab版本号选择相应的登录页
        String abVersion = AbTestManager.getLoginAbTest(activity);
        if (AB_GROUP_1.equals(abVersion)) {
            RouteBuilder.newInstance("/main/mainfragment")
                    .withBundle(bundle).navigation(activity);
            EventBusProvider.getEventBus().post(new LoginSuccessEvent());
        } else if (AB_GROUP_2.equals(abVersion)) {
            // The main-screen paths post LoginSuccessEvent after navigating; the login-page paths
            // do not.
            if (OneClickLoginUtil.getInstance().isDesc()) {
                RouteBuilder.newInstance("/login/login")
                        .withBoolean("one_click_login_key", true)
                        .withBoolean("lead_key", true)
                        .navigation(activity);
            } else {
                RouteBuilder.newInstance("/main/mainfragment")
                        .withBundle(bundle).navigation(activity);
                EventBusProvider.getEventBus().post(new LoginSuccessEvent());
            }
        } else {
            // Groups 3, 4 and any unknown or missing group land here. Only group 4 sets
            // jump_over_key true, and lead_key is always true on this path.
            RouteBuilder.newInstance("/login/login")
                    .withBoolean("jump_over_key", AB_GROUP_4.equals(abVersion))
                    .withBoolean("lead_key", true)
                    .navigation(activity);
        }
    }

}
