/*
 * Two predicates, each matching exactly one login error code.
 */
package com.quanovan.mobile.qtstim.utils;

public class LoginCodeUtil {

    public static boolean isNeedTryLogin(int errorCode) {
        return 6206 == errorCode;
    }

    public static boolean isWaitLogin(int errorCode) {
        return 7501 == errorCode;
    }

}
