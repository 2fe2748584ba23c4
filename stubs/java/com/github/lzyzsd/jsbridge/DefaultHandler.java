// Stand-in for the outside JS bridge library (com.github.lzyzsd.jsbridge): the handler for messages that name none.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
