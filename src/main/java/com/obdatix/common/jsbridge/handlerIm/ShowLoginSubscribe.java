/*
 * Handles the JS "showLogin" call by handing only the callback to NativeUiListener.showLogin. The
 * request parameters are ignored, and the listener decides when and what to answer.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class ShowLoginSubscribe implements BridgeHandler {

    private NativeUiListener bridge;

    public ShowLoginSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "showLogin";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        bridge.showLogin(callBack);
    }
}
