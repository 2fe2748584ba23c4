/*
 * Wraps a BridgeWebView and routes handlers subscribed here into a single MessageDispatcher.
 * callJs serializes a callback's request message to JSON and sends it to the page's functionInJs
 * handler. It passes the raw reply string back to that same callback.
 */
package com.obdatix.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.callback.BridgeCallback;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.dispatch.MessageDispatcher;
import com.obdatix.jsbridge.json.JsonUtils;

public class JsBridgeClient {
    private BridgeWebView webView;
    /**
     * One dispatcher per client; getMessageDispatcher returns this same instance, so whatever uses
     * it sees the handlers subscribed here.
     */
    private MessageDispatcher dispatcher = new MessageDispatcher();

    /**
     * 注入client
     */
    public static JsBridgeClient inject(BridgeWebView webView){
        // The constructor is private, so this factory is the only way to build a client.
        return new JsBridgeClient(webView);
    }

    private JsBridgeClient(BridgeWebView webView){
        this.webView = webView;
        setup();
    }

    /**
     * 进行初始化
     */
    private void setup(){

    }

    /**
     * 订阅消息
     */
    public void subscribe(BridgeHandler handler){
        dispatcher.subscribe(handler);
    }

    /**
     * 获取消息收发中心
     */
    public MessageDispatcher getMessageDispatcher(){
        return dispatcher;
    }

    /**
     * 发送消息
     */
    public void callJs(final BridgeCallback callback){
        // The reply arrives as an unparsed string, and decoding it is left to the callback.
        webView.callHandler("functionInJs", JsonUtils.GsonString(callback.sendRequestMessage()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                callback.onCallBack(data);
            }
        });
    }
}
