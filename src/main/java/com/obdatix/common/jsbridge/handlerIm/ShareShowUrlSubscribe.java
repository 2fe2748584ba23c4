/*
 * Registers under the "initShareInfo" name and, when called, parses the request parameters into a
 * ShareShowUrlBean held in a local variable. The NativeUiListener given at construction is kept in
 * a field.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.ShareShowUrlBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;

public class ShareShowUrlSubscribe implements BridgeHandler {

    private NativeUiListener bridge;

    public ShareShowUrlSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        ShareShowUrlBean shareShowUrlBean = JSON.parseObject(requestMsg.getParams(), ShareShowUrlBean.class);
    }
}
