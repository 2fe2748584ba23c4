/*
 * Handles the JS "displayAppHead" call by forwarding the parsed DisplayHeadBean to the
 * NativeUiListener. The listener also receives the callback and is the one that answers the page.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class DisplayAppHeadSubscribe implements BridgeHandler {
    public NativeUiListener bridge;

    public DisplayAppHeadSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "displayAppHead";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        DisplayHeadBean displayHeadBean = JSON.parseObject(requestMsg.getParams(), DisplayHeadBean.class);
        // A null parse result is replaced with an empty DisplayHeadBean so the listener never
        // receives null.
        bridge.displayHead(displayHeadBean == null ? new DisplayHeadBean() : displayHeadBean,callBack);
    }
}
