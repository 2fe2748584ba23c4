package com.drabevia.sdk.mdsdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mdsdk.HttpCallback;
import com.drabevia.sdk.mdsdk.SdkConfig;
import com.drabevia.sdk.mdsdk.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's requests to its ad server: sent on a worker thread, answered on the main thread with the body
 * (HTTP 200) or onFailure(). {@link SdkConfig#serverUrl} sends them all to another server.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The url with its scheme and host replaced by SdkConfig.serverUrl where that is set. */
    public static String resolve(String url) {
        String server = SdkConfig.serverUrl;
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/?]+/?", server.endsWith("/") ? server : server + "/");
    }

    public static void get(String url, HttpCallback callback) {
        send("GET", url, null, callback);
    }

    /** The same GET as get(). */
    public static void request(String url, HttpCallback callback) {
        send("GET", url, null, callback);
    }

    /** POSTs params, already form-encoded ("a=1&b=2"). */
    public static void post(String url, String params, HttpCallback callback) {
        send("POST", url, params, callback);
    }

    /** POSTs a CPL page report to the cpl action endpoint. */
    public static void postAction(Map map, Context context, HttpCallback callback) {
        send("POST", "https://ad.adplatform.example/api/cpl/action", encode(map), callback);
    }

    /** POSTs an error report of the CPA (TMSDK) tasks. */
    public static void postParams(Map map, Context context, HttpCallback callback) {
        send("POST", "https://adservice.example/api/sgtask/errorcode", encode(map), callback);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String encode(Map map) {
        StringBuilder body = new StringBuilder();
        for (Iterator<Map.Entry> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = it.next();
            try {
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            if (it.hasNext()) {
                body.append('&');
            }
        }
        return body.toString();
    }

    private static void send(final String method, final String url, final String body, final HttpCallback callback) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod(method);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                            response = bytes.toString("UTF-8");
                        }
                    }
                } catch (Exception e) {
                    Logger.error("mdsdk", method + " " + url + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String answer = response;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (answer != null) {
                                callback.onSuccess(answer);
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        });
    }
}
