/*
 * Handles the JS "closeWebView" call by finishing the activity passed in at construction, without
 * reading the request parameters.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class CloseWebViewSubscribe implements BridgeHandler {

    private Activity activity;

    public CloseWebViewSubscribe(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String subscribe() {
        return "closeWebView";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        activity.finish();
        // The callback is still invoked after finish() is requested, carrying an empty default
        // ResponseMessage.
        ResponseMessage responseMessage = new ResponseMessage();
        callBack.onCallBack(MiscUtils.GsonString(responseMessage));
    }
}
