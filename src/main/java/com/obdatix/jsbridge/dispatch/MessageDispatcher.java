/*
 * Routes requests arriving from the web page to registered handlers, keyed by the name each
 * handler returns from subscribe(). A handler must be registered through subscribe before a
 * request for its name arrives; otherwise dispatch answers with an error JSON and calls no
 * handler.
 */
package com.obdatix.jsbridge.dispatch;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.json.JsonUtils;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 分发处理
 */

public class MessageDispatcher {
    //保存注册事件
    protected Map<String, BridgeHandler> subscribers;
    public MessageDispatcher() {
        this.subscribers = new HashMap<>();
    }

    /**
     * 分发事件进行执行
     *
     * @param requestMessage H5传递过来的参数
     * @param callBack 用来将给H5返回信息
     */
    public void dispatch(RequestMessage requestMessage, CallBackFunction callBack) {
        // A null or empty function name gets code 3001 and an unknown name gets 3002, each
        // serialized to JSON and returned through the same callback. A matched handler is itself
        // responsible for answering.
        String key = requestMessage.getFnName();
        if (TextUtils.isEmpty(key)) {
            ResponseMessage response = new ResponseMessage();
            response.setCode(3001);
            response.setMsg("FnName为空");
            callBack.onCallBack(JsonUtils.GsonString(response));
        } else {
            BridgeHandler bridgeHandler = subscribers.get(key);
            if (bridgeHandler != null){
                bridgeHandler.onCall(requestMessage, callBack);
            } else {
                ResponseMessage response = new ResponseMessage();
                response.setCode(3002);
                response.setMsg("方法没有找到");
                callBack.onCallBack(JsonUtils.GsonString(response));
            }
        }
    }

    /**
     * 注册事件
     *
     * @param bridgeHandler
     */
    public void subscribe(BridgeHandler bridgeHandler) {
        // Names are unique: registering a second handler under an existing name throws, and the
        // first handler stays.
        if (subscribers.get(bridgeHandler.subscribe()) != null) {
            throw new IllegalArgumentException("Subscriber named " + bridgeHandler.subscribe() + "has already existed.");
        } else {
            this.subscribers.put(bridgeHandler.subscribe(), bridgeHandler);
        }
    }
}
