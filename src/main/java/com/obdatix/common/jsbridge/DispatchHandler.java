package com.obdatix.common.jsbridge;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.dispatch.MessageDispatcher;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class DispatchHandler implements BridgeHandler {

    private MessageDispatcher dispatcher;

    public DispatchHandler(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 解析js传来的消息并分发，解析失败时回调错误信息
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        // On unparseable or empty data, reply with code 3001 and a JSON error body and stop
        // without dispatching. Otherwise the parsed message and callback go to the dispatcher.
        RequestMessage msg = new RequestMessage();
        try {
            msg = JSON.parseObject(data, RequestMessage.class);
            if (msg == null) throw new IllegalArgumentException("empty message");
        } catch (Exception ex) {
            ResponseMessage<String> response = new ResponseMessage<>();
            response.setCode(3001);
            response.setMsg("传递的数据错误，无法解析");
            function.onCallBack(JSON.toJSONString(response));
            return;
        }
        dispatcher.dispatch(msg, function);
    }
}
