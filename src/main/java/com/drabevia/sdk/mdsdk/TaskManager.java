package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;
import com.drabevia.sdk.mdsdk.download.ToastHelper;
import com.drabevia.sdk.mdsdk.model.AppInfoBean;
import com.drabevia.sdk.mdsdk.shouguan.ShouGuanCpaPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the ad server for MdAdManager: the user's token, the task lists (which fill MdAdManager's maps for
 * the later open and install steps), the market (ASO) apply, and the screenshot tasks. Every answer has the
 * server's shape {"code":1,"msg":"...","data":...}, where 1 is success.
 */
class TaskManager {
    private ShouGuanCpaPresenter shouguanTask;

    private static String query(Context context, String params) {
        String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
        return "?sign=" + URLEncoder.encode(CryptoUtil.encrypt(params)) + "&token=" + token;
    }

    private static String userParams(Context context) {
        MdAdManager manager = MdAdManager.getInstance(context);
        return "cid=" + manager.getValue(Constants.KEY_CID) + "&cuid=" + manager.getValue(Constants.KEY_CUID)
                + "&imei=" + DeviceInfo.getImei(context) + "&time=" + System.currentTimeMillis();
    }

    /** Gets the user's token and stores it; onSuccess(token), onFailure(msg) for a refusal, onFailure() else. */
    void init(final Activity activity, final HttpCallback callback) {
        HttpClient.get(Constants.SERVER + "api/ads/init" + query(activity, userParams(activity)), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code", -1) != 1) {
                        callback.onFailure(json.optString("msg"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    String token = data == null ? "" : data.optString("token");
                    activity.getApplicationContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit()
                            .putString("token", token).commit();
                    callback.onSuccess(token);
                } catch (Exception e) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Type 1: the ad tasks, 2: the sign-in tasks; page and size as the caller pages them. The ad tasks are
     * followed by the CPA (TMSDK) tasks once those load: the listener then gets both lists together.
     */
    void loadAds(final Activity activity, final AdLoadListener listener, int type, int page, int size) {
        final List<AdData> ads = new ArrayList<>();
        AdLoadListener serverListener = listener;
        if (type == 1) {
            serverListener = new AdLoadListener() {
                @Override
                public void onLoadAdSuccess(List<AdData> adList) {
                    ads.addAll(adList);
                    listener.onLoadAdSuccess(adList);
                }

                @Override
                public void onLoadAdFailure() {
                    listener.onLoadAdFailure();
                }

                @Override
                public void onAdEmpty() {
                    listener.onAdEmpty();
                }
            };
        }
        loadList(activity, serverListener, "api/ads/list", "&type=" + type + "&page=" + page + "&size=" + size);
        if (type == 1) {
            if (shouguanTask == null) {
                shouguanTask = new ShouGuanCpaPresenter(activity);
            } else {
                shouguanTask.setActivity(activity);
            }
            shouguanTask.setTaskCallback(new CpaTasks(activity, listener, ads));
        }
    }

    /** Hands the CPA tasks, after the ad tasks, to the list's listener and their downloads to MdAdManager's. */
    private static class CpaTasks implements ShouGuanCpaPresenter.TaskListener {
        private final Activity activity;
        private final AdLoadListener listener;
        private final List<AdData> ads;

        CpaTasks(Activity activity, AdLoadListener listener, List<AdData> ads) {
            this.activity = activity;
            this.listener = listener;
            this.ads = ads;
        }

        private void onMain(Runnable runnable) {
            activity.runOnUiThread(runnable);
        }

        @Override
        public void onLoadAdSuccess(final List<AdData> list) {
            final List<AdData> all = new ArrayList<>(ads);
            all.addAll(list);
            onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadAdSuccess(all);
                }
            });
        }

        @Override
        public void onAdEmpty() {
        }

        @Override
        public void doTaskFail(String message) {
            ToastHelper.show(activity, message);
        }

        @Override
        public void doTaskSuccess(String pkgName) {
        }

        private DownloadListener downloads() {
            return MdAdManager.getInstance(activity).getDownloadListener();
        }

        @Override
        public void onDownloadStart(String uniqueKey) {
            if (downloads() != null) downloads().onDownloadStart(uniqueKey);
        }

        @Override
        public void onDownloadFail(String uniqueKey) {
            if (downloads() != null) downloads().onDownloadFail(uniqueKey);
        }

        @Override
        public void onDownloadSuccess(String id) {
            if (downloads() != null) downloads().onDownloadSuccess(id);
        }

        @Override
        public void onProgressUpdate(String id, int progress) {
            if (downloads() != null) downloads().onProgressUpdate(id, progress);
        }
    }

    void loadAsoAds(Activity activity, AdLoadListener listener) {
        loadList(activity, listener, "api/aso/list", "");
    }

    void loadWeChatTasks(Activity activity, AdLoadListener listener, int adType, int official) {
        loadList(activity, listener, "api/mini/list", "&adtype=" + adType + "&official=" + official);
    }

    private void loadList(final Activity activity, final AdLoadListener listener, String path, String params) {
        HttpClient.get(Constants.SERVER + path + query(activity, userParams(activity) + params), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<AdData> list;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code", -1) != 1) {
                        listener.onLoadAdFailure();
                        return;
                    }
                    JSONArray data = json.optJSONArray("data");
                    list = data == null ? new ArrayList<AdData>()
                            : new Gson().<List<AdData>>fromJson(data.toString(), new TypeToken<List<AdData>>() {
                            }.getType());
                } catch (Exception e) {
                    listener.onLoadAdFailure();
                    return;
                }
                if (list.isEmpty()) {
                    listener.onAdEmpty();
                    return;
                }
                MdAdManager manager = MdAdManager.getInstance(activity);
                for (AdData ad : list) {
                    manager.getDataMap().put(ad.getId(), ad);
                    manager.getDataCache().put(ad.getId(), ad);
                    if (ad.getPackage_name() != null) {
                        manager.getValueMap().put(ad.getPackage_name(), ad.getId());
                    }
                }
                listener.onLoadAdSuccess(list);
            }

            @Override
            public void onFailure(String error) {
                listener.onLoadAdFailure();
            }

            @Override
            public void onFailure() {
                listener.onLoadAdFailure();
            }
        });
    }

    /** Applies for the market task, then opens the market search; the callback hears the final report. */
    void applyAso(Activity activity, final AdData data, final HttpCallback callback) {
        final MdAdManager manager = MdAdManager.getInstance(activity);
        manager.requestApply(activity, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                manager.apiClient.openMarketSearch(data, callback);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        }, data);
    }

    ShouGuanCpaPresenter getShouguanTask() {
        return shouguanTask;
    }

    void loadScreenShotTask(Context context, ScreenShotListener listener) {
        loadScreenShot(context, listener, "api/screenshot/list");
    }

    void loadScreenShotResult(Context context, ScreenShotListener listener) {
        loadScreenShot(context, listener, "api/screenshot/result");
    }

    private void loadScreenShot(Context context, final ScreenShotListener listener, String path) {
        HttpClient.get(Constants.SERVER + path + query(context, userParams(context)), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    void openScreenShot(Activity activity, AppInfoBean app) {
        Intent intent = new Intent(activity, ScreenShotWebViewActivity.class);
        intent.putExtra("webview_url", app.getUrl());
        intent.putExtra("TITLE", app.getName());
        activity.startActivity(intent);
    }

    void openScreenShotResult(Activity activity) {
        Intent intent = new Intent(activity, ScreenShotWebViewActivity.class);
        intent.putExtra("webview_url", HttpClient.resolve(Constants.SERVER + "h5/screenshot/result"
                + query(activity, userParams(activity))));
        intent.putExtra("TITLE", "截图任务");
        activity.startActivity(intent);
    }
}
