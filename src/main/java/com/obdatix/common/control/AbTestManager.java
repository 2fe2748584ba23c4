/*
 * Reads two A/B values through AbTestHelper with fixed fallbacks: the login test yields "3" when
 * unset, and custom jobs show when the value is unset or "1".
 */
package com.obdatix.common.control;

import android.content.Context;

public class AbTestManager {
    /**
     * 登录页面AB测id
     */
    public static final int LOGIN_AB_TEST_ID = 1017;

    public static final int CUSTOM_JOB_AB_TEST_ID = 1030;

    public static String getLoginAbTest(Context context){
        return AbTestHelper.getSwitchValue(context,LOGIN_AB_TEST_ID,"3");
    }

    public static boolean isShowCustomJob(Context context){
        return AbTestHelper.getSwitchValue(context, CUSTOM_JOB_AB_TEST_ID, "1").equals("1");
    }
}
