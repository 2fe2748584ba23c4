/*
 * Reports logged out when the stored token, turned into a string, is empty; if reading the token
 * throws, it reports false.
 */
package com.obdatix.common.util;

import android.content.Context;

public class LogoutChecker {
    /**
     * @return true=已登出
     */
    public static boolean isLogout(Context context) {
        boolean flag = false;

        try {
            String tokenVal = DBUtil.getToken(context) + "";
            flag = StringUtils2.isEmpty(tokenVal);
        } catch (Exception e) {
        }

        return flag;
    }
}
