package com.obdatix.customer.me.service.response;

/**
 * Answer of accountCenter/logout/check/account: the mobile of the account that may be deleted.
 */
public class CheckAccountResp {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
