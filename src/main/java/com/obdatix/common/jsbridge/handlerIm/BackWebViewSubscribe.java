/*
 * Handles the JS "backWebView" call by stepping back in the web view's history when there is any,
 * and otherwise finishing the host activity. In every case it then answers the page with a default
 * ResponseMessage, so the JS callback fires whichever branch ran.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class BackWebViewSubscribe implements BridgeHandler {

    private Activity activity;
    private QtsWebView webView;

    public BackWebViewSubscribe(Activity activity, QtsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public String subscribe() {
        return "backWebView";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        // With no web view there is no history to walk, so the activity is closed outright.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
        ResponseMessage responseMessage = new ResponseMessage();
        callBack.onCallBack(MiscUtils.GsonString(responseMessage));
    }
}
