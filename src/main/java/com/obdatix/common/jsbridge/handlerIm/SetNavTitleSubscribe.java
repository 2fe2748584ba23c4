/*
 * Handles the JS "setNavTitle" call by parsing a NativeTitleBean from the request parameters and
 * handing it, with the callback, to NativeUiListener.setNativeTitle, which replies to the page.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class SetNavTitleSubscribe implements BridgeHandler {

    private NativeUiListener bridge;

    public SetNavTitleSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "setNavTitle";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        NativeTitleBean nativeTitleBean = JSON.parseObject(requestMsg.getParams(), NativeTitleBean.class);
        // A null parse result is swapped for an empty NativeTitleBean so the listener never sees
        // null.
        bridge.setNativeTitle(nativeTitleBean == null ? new NativeTitleBean() : nativeTitleBean,callBack);
    }
}
