package com.drabevia.sdk.mdsdk.model;

import android.app.Activity;

import com.drabevia.sdk.mdsdk.Constants;
import com.drabevia.sdk.mdsdk.HttpCallback;
import com.drabevia.sdk.mdsdk.JsWebActivity;
import com.drabevia.sdk.mdsdk.MdAdManager;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The reports of a search-and-browse (JS) task: the click, each step reached (the server answers a report id
 * and the milliseconds after which the step counts as done), the step done, and the task done.
 */
public class JsAdModel {
    private static final String SERVER = "https://adservice.example/api/js/";
    private final Activity activity;

    public JsAdModel(Activity activity) {
        this.activity = activity;
    }

    public void posTaskClick(JsParamsBean params) {
        post("click", params, "", null);
    }

    public void posTakMonitor(JsParamsBean params, JsWebActivity.ReportCallback callback) {
        post("monitor", params, "", callback);
    }

    public void posTaskStepFinish(JsParamsBean params, String reportId) {
        post("stepfinish", params, "&report_id=" + reportId, null);
    }

    public void posTaskFinish(JsParamsBean params, JsWebActivity.ReportCallback callback) {
        post("finish", params, "", callback);
    }

    private void post(final String action, JsParamsBean params, String extra, final JsWebActivity.ReportCallback callback) {
        String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);
        String text = "cid=" + cid + "&adid=" + params.getId() + "&step=" + params.getStep() + extra
                + "&time=" + System.currentTimeMillis();
        String token = PrefsHelper.getString(activity, Constants.PREFS_NAME, "token", "");
        HttpClient.post(SERVER + action, "sign=" + URLEncoder.encode(CryptoUtil.encrypt(text)) + "&token=" + token,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("data");
                            if (json.optInt("code", -1) == 1 && callback != null) {
                                callback.onReport(data == null ? "" : data.optString("report_id"),
                                        data == null ? 0 : data.optInt("duration"));
                            }
                        } catch (Exception e) {
                            Logger.error("JsAdModel", action + ": " + e);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Logger.error("JsAdModel", action + ": " + error);
                    }

                    @Override
                    public void onFailure() {
                        Logger.error("JsAdModel", action + " failed");
                    }
                });
    }
}
