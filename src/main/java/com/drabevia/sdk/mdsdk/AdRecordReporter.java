/*
 * Sends one signed status record to the ad server as a Runnable, to be run off the main thread
 * through TaskRunner because it does blocking network I/O. Each constructor picks an endpoint and
 * the optional fields. run builds a plain query string with cid, applinkid, status, time, package,
 * from, an optional msg and is_qiandao, and a JSON extra of device details. It encrypts that
 * string into sign and form-posts sign and token, with sdkversion added to the URL. Only the first
 * constructor takes a callback, so records made with the other constructors get no reply.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;

public class AdRecordReporter implements Runnable {
    private String url;
    private Context context;
    private Map<String, String> params;
    private HttpCallback callback;
    private String appId;
    private String status;
    private String msg;
    private String from;
    private String packageName;

    /**
     * Only the value 1 adds is_qiandao=1 to the payload. Any other value is just logged.
     */
    private int sign = 0;

    /**
     * This is the only constructor that sets a callback, and it posts to the addrecord endpoint
     * instead of monitor.
     */
    public AdRecordReporter(Context context, String appId, String status, HttpCallback callback, int sign, String from, String packageName) {
        url = MdAdManager.testMode ? "http://testad.adserver.example/api/ads/addrecord" : Constants.getAddRecordUrl();
        params = new HashMap<String, String>();
        this.context = context;
        this.appId = appId;
        this.status = status;
        this.callback = callback;
        this.sign = sign;
        this.from = from;
        this.packageName = packageName;

    }

    public AdRecordReporter(Context context, String appId, String status, String from, String packageName) {
        url = MdAdManager.testMode ? "http://testad.adserver.example/api/ads/monitor" : Constants.getMonitorUrl();
        params = new HashMap<String, String>();
        this.context = context;
        this.appId = appId;
        this.status = status;
        this.from = from;
        this.packageName = packageName;
    }


    public AdRecordReporter(Context context, String appId, String status, String from, String packageName, int sign) {
        url = MdAdManager.testMode ? "http://testad.adserver.example/api/ads/monitor" : Constants.getMonitorUrl();
        params = new HashMap<String, String>();
        this.context = context;
        this.appId = appId;
        this.status = status;
        this.from = from;
        this.packageName = packageName;
        this.sign = sign;
    }

    /**
     * This one posts to the aso monitor endpoint and leaves from null, so the payload carries
     * "from=null", because StringBuilder appends a null String as "null".
     */
    public AdRecordReporter(Context context, String appId, String status, String packageName) {
        url = MdAdManager.testMode ? "http://testad.adserver.example/api/aso/monitor" : "http://ad.adserver.example/api/aso/monitor";
        params = new HashMap<String, String>();
        this.context = context;
        this.appId = appId;
        this.status = status;
        this.packageName = packageName;
    }

    /**
     * This is the only constructor that sets msg, which run appends as given when it is not empty.
     */
    public AdRecordReporter(Context context, String appId, String status, String msg, String from,
                            String packageName) {
        url = MdAdManager.testMode ? "http://testad.adserver.example/api/ads/monitor" : Constants.getMonitorUrl();
        params = new HashMap<String, String>();
        this.context = context;
        this.appId = appId;
        this.status = status;
        this.msg = msg;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        // A device with no stored token sends an empty token.
        String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
        String cid = MdAdManager.getInstance(context).getValue(Constants.KEY_CID);
        StringBuilder sb = new StringBuilder();
        // time is taken when run executes, not when the record was constructed.
        sb.append("cid=" + cid + "&applinkid=" + appId + "&status=" + status
                + "&time=" + System.currentTimeMillis());
        sb.append("&package=").append(packageName).append("&from=").append(from);
        JSONObject extra = new JSONObject();
        try {
            // A JSONException skips the remaining device fields, but the record is still sent with
            // whatever extra already holds.
            extra.put("bright", DeviceInfo.getBrightness(context) + "");
            extra.put("connectionType", DeviceInfo.getNetworkType(context));
            extra.put("operatorType", DeviceInfo.getOperatorType(context));

            extra.put("userAgent", DeviceInfo.getUserAgent(context));
            extra.put("vendor", DeviceInfo.getVendor());
            extra.put("model", Build.MODEL);
            extra.put("osVersion", Build.VERSION.RELEASE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(msg)) {
            sb.append("&msg=" + msg);
        }

        Log.e("AdRecord", "sign:" + sign);
        if (sign == 1) {
            Log.e("AdRecord", "sign is_qiandao:");
            sb.append("&is_qiandao=" + sign);
        }

        sb.append("&extra=").append(extra.toString());

        // This local sign hides the field used above. The encrypted payload is URL-encoded once
        // here, while token goes into the body as stored.
        String sign = URLEncoder.encode(CryptoUtil.encrypt(sb.toString()));
        params.put("sign", sign);
        params.put("token", token);
        // params holds only sign and token, joined as "k=v&k=v". HashMap order is not fixed, but
        // the order does not matter for form fields.
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            builder.append(entry.getKey() + "=" + entry.getValue());
            if (iter.hasNext()) {
                builder.append("&");
            }
        }
        HttpURLConnection con = null;
        try {
            // The URL gets "?" if it has no query yet, otherwise "&". For example, ".../monitor"
            // becomes ".../monitor?sdkversion=<v>".
            url += (url.indexOf('?') < 0 ? "?" : "&") + "sdkversion=" + MdAdManager.sdkVersion;
            URL url2 = new URL(HttpClient.resolve(url));
            con = (HttpURLConnection) url2.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.connect();
            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            dos.writeBytes(builder.toString());
            dos.flush();
            dos.close();
            int responseCode = con.getResponseCode();
            // Only HTTP 200 counts as success, and the body lines are joined without line breaks.
            // Any other code, or an IOException below, calls onFailure() with no message.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                StringBuffer sb1 = new StringBuffer();
                String readLine;
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                        con.getInputStream(), "UTF-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    sb1.append(readLine);
                }
                responseReader.close();
                if (callback != null) {
                    callback.onSuccess(sb1.toString());
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
