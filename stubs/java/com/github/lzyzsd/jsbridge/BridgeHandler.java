// Stand-in for the outside JS bridge library (com.github.lzyzsd.jsbridge): a handler that a page's message reaches.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
