/*
 * Holds process-wide login-source flags parsed from a launch Bundle and decides how to open the
 * login screen. getInstance parses its Bundle into the static fields on every call and then
 * returns the single shared instance, so the flags reflect the latest getInstance call unless
 * other code writes these public fields. startLoginActivity either hands off to one-click login,
 * finishing the caller once that flow reports it can, or posts a LoginSuccessEvent and starts
 * LoginActivity with the same extras.
 */
package com.obdatix.customer.login.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.customer.login.providerimpl.LoginSuccessEvent;
import com.obdatix.customer.login.ui.LoginActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;

public class LoginEntryState {
    /**
     * 登录来源，默认值为0
     */
    public static int fromType = 0;
    public static boolean isFromNewPeople = false;
    public static boolean isFromRedPacket = false;
    public static boolean isFromGreenBean = false;
    public static boolean isFromPoint = false;

    private static final LoginEntryState instance = new LoginEntryState();

    private LoginEntryState() {

    }


    public static LoginEntryState getInstance(Bundle mBundle) {
        instance.parseArguments(mBundle);
        return instance;
    }

    /**
     * description:跳转至loginActivty
     *
     * @param activity
     * @param bundle
     */
    public void startLoginActivity(final Activity activity, final Bundle bundle) {
        // isDesc picks the branch. On the one-click path the calling activity is finished only
        // from canFinish, never directly here. The bundle must be non-null on both paths: it is
        // read inside the callback and copied into the Intent below.
        if (OneClickLoginUtil.getInstance().isDesc()) {
            OneClickLoginUtil.getInstance().getTokenExp(activity, bundle, new OneClickLoginUtil.FinishCallback() {
                @Override
                public void canFinish() {
                    // When lead_key is set, the main screen is opened before this activity
                    // finishes. Without it, the activity just finishes.
                    if (bundle.getBoolean("lead_key", false)) {
                        RouteBuilder.newInstance("/main/mainfragment").navigation(activity);
                    }
                    activity.finish();
                }
            });
        } else {
            EventBusProvider.getEventBus().post(new LoginSuccessEvent());
            Intent mIntent = new Intent(activity, LoginActivity.class);
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
            activity.finish();
        }
    }

    /**
     * 解析传递进来的登录来源参数
     *
     * @param mBundle
     */
    private void parseArguments(Bundle mBundle) {
        // If the key is present, fromType is copied; Bundle.getInt returns 0 when the stored value
        // is not an int. If the key is missing, fromType is reset to 0. With a null Bundle, the
        // four booleans are cleared but fromType keeps its previous value.
        if (mBundle != null) {
            if (mBundle.containsKey("fromType")) {
                fromType = mBundle.getInt("fromType");
            } else {
                fromType = 0;
            }
            isFromNewPeople = mBundle.getBoolean("fromNewPeople", false);
            isFromRedPacket = mBundle.getBoolean("fromRedPacket", false);
            isFromGreenBean = mBundle.getBoolean("fromGreenBean", false);
            isFromPoint = mBundle.getBoolean("fromPoint", false);
        } else {
            isFromNewPeople = false;
            isFromRedPacket = false;
            isFromGreenBean = false;
            isFromPoint = false;
        }

    }
}
