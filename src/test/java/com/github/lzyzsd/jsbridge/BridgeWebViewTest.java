package com.github.lzyzsd.jsbridge;

import android.app.Application;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages pass between a page and the native handlers both ways, each reply reaching its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    private static String post(JSONObject message) {
        return BridgeWebView.MESSAGE_PREFIX + Uri.encode(message.toString());
    }

    @Test
    public void pageCallsNativeHandlerAndNativeCallsPage() throws Exception {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        BridgeWebViewClient client = new BridgeWebViewClient(webView);
        final String[] received = new String[2];
        webView.registerHandler("callNative", (data, function) -> {
            received[0] = data;
            function.onCallBack("pong:" + data);
        });
        webView.callHandler("functionInJs", "{\"a\":1}", data -> received[1] = data);
        client.onPageFinished(webView, "https://example.test/");

        String toPage = shadowOf(webView).getLastLoadedUrl();
        assertTrue(toPage, toPage.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        String call = toPage.substring(toPage.indexOf('(') + 1, toPage.lastIndexOf(')'));
        JSONObject nativeCall = new JSONObject((String) new org.json.JSONTokener(call).nextValue());
        assertEquals("functionInJs", nativeCall.getString("handlerName"));
        assertEquals("{\"a\":1}", nativeCall.getString("data"));

        assertTrue(client.shouldOverrideUrlLoading(webView, post(new JSONObject()
                .put("handlerName", "callNative").put("data", "ping + 100%").put("callbackId", "js_1"))));
        assertEquals("ping + 100%", received[0]);
        String reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.contains("js_1") && reply.contains("pong:ping + 100%"));

        client.shouldOverrideUrlLoading(webView, post(new JSONObject()
                .put("responseId", nativeCall.getString("callbackId")).put("responseData", "done")));
        assertEquals("done", received[1]);
    }
}
