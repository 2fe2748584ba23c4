/*
 * Shared login constants: numeric states for a login attempt, where cancellation is -2 rather than
 * a positive code, and string names for two login flows.
 */
package com.obdatix.customer.login;

/**
 * 常量
 */
public interface LoginConstants {

    /**
     * 登录状态
     */
    interface LoginStatus {
        int STATUS_NONE = 0;
        int STATUS_SUCCESS = 1;
        int STATUS_CANCELLED = -2;
    }

    /**
     * 登录流程
     */
    interface LoginFlow {
        /**
         * 快速登录类型
         */
        String FAST_LOGIN = "FAST_LOGIN";
        /**
         * 中间绑定页登录类型
         */
        String MID_BIND_ACCOUNT = "MID_BIND_ACCOUNT";
    }
}
