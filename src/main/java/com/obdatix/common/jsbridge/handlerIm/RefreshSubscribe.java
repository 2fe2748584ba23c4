/*
 * Handles the JS "refresh" call by passing a parsed RefreshBean to NativeUiListener.refresh and
 * then replying itself with a success message.
 */
package com.obdatix.common.jsbridge.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class RefreshSubscribe implements BridgeHandler {

    private NativeUiListener bridge;

    public RefreshSubscribe(NativeUiListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public String subscribe() {
        return "refresh";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        RefreshBean refreshBean = JSON.parseObject(requestMsg.getParams(), RefreshBean.class);
        // refresh takes no callback, so the reply below is sent as soon as refresh returns,
        // whatever it did. A null parse result is replaced by an empty RefreshBean.
        bridge.refresh(refreshBean == null ? new RefreshBean() : refreshBean);
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMsg("操作成功");
        callBack.onCallBack(JSON.toJSONString(responseMessage));
    }
}
