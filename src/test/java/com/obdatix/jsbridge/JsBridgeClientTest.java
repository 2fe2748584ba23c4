package com.obdatix.jsbridge;

import android.app.Application;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.json.JsonUtils;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's request reaches the native handler subscribed for its function, and the answer goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeClientTest {
    private BridgeWebView webView;
    private BridgeWebViewClient client;

    @Before
    public void setUp() {
        webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        client = new BridgeWebViewClient(webView);
        JsBridgeClient bridge = JsBridgeClient.inject(webView);
        bridge.subscribe(new BridgeHandler() {
            @Override
            public void onCall(RequestMessage request, CallBackFunction callBack) {
                ResponseMessage<String> response = new ResponseMessage<>();
                response.setCode(0);
                response.setData("user of " + request.getParams());
                callBack.onCallBack(JsonUtils.GsonString(response));
            }

            @Override
            public String subscribe() {
                return "getUserInfo";
            }
        });
        webView.registerHandler("callNative", new JsMessageHandler(bridge.getMessageDispatcher()));
        client.onPageFinished(webView, "https://h5.example.test/");
    }

    /** What the page receives as the answer to its call. */
    private String call(String data) throws Exception {
        client.shouldOverrideUrlLoading(webView, "jsbridge://message/" + Uri.encode(new JSONObject()
                .put("handlerName", "callNative").put("data", data).put("callbackId", "js_9").toString()));
        return Uri.decode(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void requestReachesItsHandlerAndTheAnswerGoesBack() throws Exception {
        String reply = call("{\"fnName\":\"getUserInfo\",\"params\":\"42\"}");
        assertTrue(reply, reply.contains("js_9") && reply.contains("user of 42"));
    }

    @Test
    public void unknownFunctionAndUnreadableRequestAreAnsweredWithTheirCodes() throws Exception {
        assertTrue(call("{\"fnName\":\"pay\"}").contains("3002"));
        assertTrue(call("not json").contains("3001"));
        assertTrue(call("").contains("3001"));
    }
}
