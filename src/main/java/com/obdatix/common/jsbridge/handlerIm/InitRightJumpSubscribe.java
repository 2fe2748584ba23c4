/*
 * Handles the JS "initRightJump" call by parsing a JumpBean from the request parameters and
 * passing it, with the callback, to NativeUiListener.initRightJump, which replies to the page.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class InitRightJumpSubscribe implements BridgeHandler {
    private NativeUiListener bridge;

    public InitRightJumpSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "initRightJump";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        JumpBean jumpBean = JSON.parseObject(requestMsg.getParams(), JumpBean.class);
        // A null parse result becomes an empty JumpBean so the listener always gets an object.
        bridge.initRightJump(jumpBean == null ? new JumpBean() : jumpBean,callBack);
    }
}
