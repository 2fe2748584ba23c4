/*
 * Native-side contract: supply the request message for the web page, then receive its raw reply
 * string.
 */
package com.obdatix.jsbridge.callback;

import com.obdatix.jsbridge.message.RequestMessage;

public interface BridgeCallback {
    /**
     * 告诉WebView，需要什么信息
     *
     * @return RequestMessage
     */
    RequestMessage sendRequestMessage();

    /**
     * 解析H5回调
     *
     * @param data
     */
    void onCallBack(String data);
}
