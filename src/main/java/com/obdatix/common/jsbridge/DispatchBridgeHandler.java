/*
 * Bridge handler that parses the text sent from JavaScript into a RequestMessage and passes it,
 * with the reply callback, to the MessageDispatcher. When parsing throws, it replies once with a
 * JSON response carrying code 3001 and an error message, and nothing is dispatched.
 */
package com.obdatix.common.jsbridge;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.obdatix.jsbridge.dispatch.MessageDispatcher;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class DispatchBridgeHandler extends DefaultHandler {

    private MessageDispatcher dispatcher;

    public DispatchBridgeHandler(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 解析js传来的消息并分发，解析失败时回调错误信息
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        RequestMessage msg = new RequestMessage();
        try {
            msg = JSON.parseObject(data, RequestMessage.class);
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
