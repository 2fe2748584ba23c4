/*
 * Groups seven string keys in a nested interface, whose fields are implicitly public, static and
 * final constants.
 */
package com.obdatix.common.constants;

/**
 * 请求地址keys
 */
public interface HostKeys {

    interface HostKeyNames {
        String userHostKey = "UserHost";
        String apiHostKey = "ApiHost";
        String authCreditKey = "AuthCredit";
        String qtBaoKey = "QTBao";
        String statisticsKey = "Statistics";
        String mobileHostKey = "MobileHost";
        String trackApiHostKey = "TrackApiHost";
    }
}
