// Stand-in for the outside JS bridge library (com.github.lzyzsd.jsbridge): the reply path of one message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
