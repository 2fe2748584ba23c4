// Stand-in for the outside JS bridge library (com.github.lzyzsd.jsbridge): a WebView whose page and native handlers
// exchange JSON messages. The page posts "jsbridge://message/<url-encoded JSON>"; native answers through
// javascript:WebViewJavascriptBridge._handleMessageFromNative(...), which BridgeWebViewClient injects on each page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String MESSAGE_PREFIX = "jsbridge://message/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private long nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name; its reply comes back to responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String id = "native_" + (++nextId);
                callbacks.put(id, responseCallback);
                message.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        dispatchToPage(message.toString());
    }

    void onPageStarted() {
        pageReady = false;
    }

    void onPageReady() {
        pageReady = true;
        List<String> queued = new ArrayList<>(pending);
        pending.clear();
        for (String message : queued) {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(String message) {
        if (!pageReady) {
            pending.add(message);
            return;
        }
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
    }

    /** A message that the page posted: a reply to a native call, or a call of a native handler. */
    void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatchToPage(response.toString());
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }
}
