/*
 * Helper behind a CPL web page that builds the signed page URL, reads query values, posts monitor
 * and page reports, and opens an image picker. Each network method reads cid, cuid and secret from
 * MdAdManager, signs part of the parameters with SignUtils, then sends through HttpClient with
 * callbacks that only log. The Activity given to the constructor is used for preferences, device
 * id and starting the chooser.
 */
package com.drabevia.sdk.mdsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.Constants;
import com.drabevia.sdk.mdsdk.MdAdManager;
import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;
import com.drabevia.sdk.mdsdk.download.SignUtils;
import com.drabevia.sdk.mdsdk.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class CplWebModel {
    private Activity activity;

    public CplWebModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取url中的参数值
     */
    public String getQueryParam(Uri uri, String name) {
        String param = uri.getQueryParameter(name);
        Logger.error("CplWebModel",name + ":" + param);
        // A missing or empty parameter comes back as "" so callers never get null.
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        return param;
    }

    /**
     * 生成带签名参数的 cpl 页面链接
     */
    public String buildCplUrl(Intent intent) {
        // The base URL ends in "?", so the query starts as "?&t=2..."; a stored override is joined
        // the same way and must supply its own separator.
        String urls = MdAdManager.testMode?"http://test.cplh5.adplatform.example/?":"http://cplh5.adplatform.example/?";
        String cplh5Url = PrefsHelper.getString(activity, Constants.PREFS_NAME, "cplh5_url", "");//获取本地存储的链接
        if(!TextUtils.isEmpty(cplh5Url)){
            urls = cplh5Url;
        }
        String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);
        String cuid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CUID);
        String salt = MdAdManager.getInstance(activity).getValue(Constants.KEY_SECRET);
        StringBuilder params = new StringBuilder();
        // Only t, cid, cuid and unixt are signed; the order and exact text matter because the
        // signature covers the string as built. Example: "&t=2&cid=5&cuid=u1&unixt=T" plus the
        // secret is what gets signed.
        params.append("&t=2");
        params.append("&cid=").append(cid);
        params.append("&cuid=").append(cuid);
        params.append("&unixt=").append(System.currentTimeMillis());
        String text = params.toString();
        // The secret is appended only for signing and never goes into the URL.
        String keycode = SignUtils.sign(text + salt);
        params.append("&keycode=").append(keycode);
        // Everything appended from here on is outside the signature.
        params.append("&versionCode=").append(MdAdManager.sdkVersion);
        params.append("&").append("deviceid").append("=").append(DeviceInfo.getDeviceId(activity));
        params.append("&").append("osversion").append("=").append(Build.VERSION.RELEASE);
        // Spaces are stripped from the model name; no value in this URL is URL-encoded.
        params.append("&").append("phonemodel").append("=").append(Build.MODEL.replaceAll(" ", ""));
        Logger.debug("CplWebModel",  "urls + params.toString():" + urls + params.toString());

        return urls + params.toString();
    }
    /**
     * 上报 cpl 监控状态
     */
    public void reportUninstall(String cpl, int status) {
        String imei = DeviceInfo.getDeviceId(activity);
        String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);
        String cuid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CUID);
        String posUninstallpackage = MdAdManager.testMode? "https://testad.adplatform.example/api/cpl/monitor":"https://ad.adplatform.example/api/cpl/monitor";
        StringBuilder text = new StringBuilder();
        text.append("imei=").append(imei);
        text.append("&cid=").append(cid);
        text.append("&adid=").append(cpl);
        text.append("&cuid=").append(cuid);
        // The signature covers imei, cid, adid and cuid in that order, plus the secret.
        String sign = text.toString();
        sign = sign + MdAdManager.getInstance(activity).getValue(Constants.KEY_SECRET);
        Logger.debug("CplWebModel", "text:" + text.toString());
        sign = SignUtils.sign(sign);
        // sdkversion and status are added after signing, so they are not covered by sign.
        text.append("&sdkversion=").append(MdAdManager.sdkVersion);
        text.append("&status=").append(status);
        String params = text.toString();
        params = params + "&sign=" + sign;
        Logger.error("CplWebModel", "params:" + params);
        Logger.error("CplWebModel", "url:" + posUninstallpackage);

        HttpClient.post(posUninstallpackage, params, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.debug("CplWebModel", "posUninstallpackage onSuccess:" + s);
            }

            @Override
            public void onFailure(String error) {
                Logger.debug("CplWebModel", "posUninstallpackage onFailure:" + error);
            }

            @Override
            public void onFailure() {
                Logger.debug("CplWebModel", "posUninstallpackage onFailure");
            }
        });
    }
    /**
     * 上报页面信息
     */
    public void reportActivity(String cpl, String pkg, String adId, String act) {
        String imei = DeviceInfo.getDeviceId(activity);
        String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);
        Map map = new HashMap();
        map.put("type", cpl);
        map.put("cid", cid);
        map.put("imei", imei);
        map.put("package", pkg);
        map.put("adid", adId);
        map.put("url_activity", act);
        Logger.info("CplWebModel","map:" + map);
        HttpClient.postAction(map, activity,new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.info("CplWebModel", "onSuccess:" + s);
            }

            @Override
            public void onFailure(String error) {
                Logger.error("CplWebModel", "onFailure:" + error);
            }

            @Override
            public void onFailure() {
                Logger.error("CplWebModel", "onFailure:");
            }
        });
    }

    /**
     * The pick result arrives in the activity's onActivityResult under request code 36865, so the
     * handler must check that same code.
     */
    public void openFileChooser() {
        Intent i = new Intent("android.intent.action.GET_CONTENT");
        i.addCategory("android.intent.category.OPENABLE");
        i.setType("image/*");
        this.activity.startActivityForResult(Intent.createChooser(i, "Choose"), 36865);
    }
}
