/*
 * Handles the JS "initShareInfo" call by parsing the request parameters into a ShareBean and
 * forwarding it, with the callback, to NativeUiListener.initShareInfo, which answers the page.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class InitShareInfoSubscribe implements BridgeHandler {
    private NativeUiListener bridge;

    public InitShareInfoSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        ShareBean shareBean = JSON.parseObject(requestMsg.getParams(), ShareBean.class);
        // A null parse result is replaced by an empty ShareBean rather than passed on as null.
        bridge.initShareInfo(shareBean == null ? new ShareBean() : shareBean,callBack);
    }
}
