/*
 * Receives a JSON string from the page, parses it into a RequestMessage and hands it, with the
 * reply callback, to the dispatcher. Unparsable or null input is answered directly with an error
 * ResponseMessage instead.
 */
package com.obdatix.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.dispatch.MessageDispatcher;
import com.obdatix.jsbridge.json.JsonUtils;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class JsMessageHandler implements BridgeHandler {

    private MessageDispatcher dispatcher;

    public JsMessageHandler(MessageDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        RequestMessage requestMessage = null;
        try {
            requestMessage = JsonUtils.GsonToBean(data, RequestMessage.class);
            // A null parse result is turned into an exception so it gets the same error reply as a
            // parse failure.
            if (requestMessage == null) throw new IllegalArgumentException("empty message");
        }catch (Exception e){
            ResponseMessage responseMessage = new ResponseMessage();
            // Code 3001 marks input that could not be parsed. The early return keeps the
            // dispatcher from ever seeing it.
            responseMessage.setCode(3001);
            responseMessage.setMsg("传递的数据错误，无法解析");
            callback.onCallBack(JsonUtils.GsonString(responseMessage));
            return;
        }
        dispatcher.dispatch(requestMessage, callback);
    }
}
