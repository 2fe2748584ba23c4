/*
 * Handler contract: subscribe() names the function a handler serves, and onCall answers matching
 * requests through the callback.
 */
package com.obdatix.jsbridge.callback;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * 回调处理方法
 */

public interface BridgeHandler {
    void onCall(RequestMessage requestMessage, CallBackFunction callBack);

    String subscribe();
}
