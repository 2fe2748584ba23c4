/*
 * Carries out the actions of an ad: opening or installing an app, opening a mini program, and
 * searching for an app in a market and waiting for it to appear. For a download task it first
 * starts MonitorService if it is not running. It then opens the app if it is installed, installs a
 * valid APK already in the public Downloads folder, or queues an ApkDownloadTask on TaskRunner.
 * downloadingMap, keyed by ad id, stops a second download of the same ad while one is running, and
 * clearDownloading or report release it. For a market task it copies the keyword, opens the market
 * search, then polls the foreground package on the shared Handler and reports once the ad's
 * package is on top.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.AppUsageChecker;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;
import com.drabevia.sdk.mdsdk.download.ToastHelper;
import com.drabevia.sdk.mdsdk.monitor.MonitorService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final public class AdOpener implements AdHandler {
    private DownloadManager dm;
    private Context context;
    /**
     * Maps ad id to the target APK path while a download is in flight. A null value, whether the
     * key is absent or was cleared, means the ad may be downloaded again.
     */
    private Map<String, String> downloadingMap;
    /**
     * Built with the no-argument constructor, so it runs posted work on the Looper of the thread
     * that built this AdOpener. The market poll reposts itself here, and each ApkDownloadTask is
     * given it.
     */
    private Handler handler;

    /**
     * Passed as the count to isServiceRunning and also used as the cap on market polls. With
     * retryDelayMs at 5000, the poll runs at most 30 times, with 29 delays of 5 s between them, so
     * it gives up after about 145 s.
     */
    private static int retryLimit = 30;
    private static int downloadTimeoutMs = 30000;
    private static int retryDelayMs = 5000;

    public AdOpener(Context context) {
        this.context = context;
        downloadingMap = new HashMap<String, String>();
        dm = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        handler = new Handler();
    }

    @Override
    public void onError(int code, String msg, String uuid) {
    }

    @Override
    public void startDownload(Activity act, final AdData adData) {
        // If the monitor service is not reported as running, it is started. Any exception from
        // startService is only printed, and the open or download still goes ahead.
        boolean grant = AppUsageChecker.isServiceRunning(act, Constants.getMonitorServiceName(), retryLimit);
        if (!grant) {
            try {
                Intent intent = new Intent(act, MonitorService.class);
                act.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This flag is set before any branch, including the early return below for an invalid
        // name.
        AdStatus.taskStarted = true;
        if (AppHelper.isInstalled(act, adData.getPackage_name())) {
            Logger.info("mdsdk", "package: " + adData.getPackage_name());
            AppHelper.openApp(act, adData.getPackage_name());
        } else {
            Logger.info("mdsdk", "上报单包信息，状态为尝试下载，app名为" + adData.getName());
            File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!rootDir.exists() || !rootDir.isDirectory()) {
                rootDir.mkdirs();
            }
            // The file name comes straight from the ad name: a name "Foo" gives
            // <Downloads>/Foo.apk.
            String dir = rootDir.getAbsolutePath() + File.separator + adData.getName() + ".apk";
            // This rejects names that resolve outside Downloads. For example, "../x" gives a
            // canonical path that is not under the folder, so nothing is downloaded.
            if (!isInDirectory(rootDir, new File(dir))) {
                Logger.info("mdsdk", "invalid apk name: " + adData.getName());
                return;
            }

            // An existing file may be a download that is still in progress. The map is checked
            // before the APK is validated, so a partial file is never installed.
            if (new File(dir).exists()) {
                if (downloadingMap.get(adData.getId()) != null) {
                    ToastHelper.show(act, "正在下载，请稍后");
                    Logger.info("mdsdk", "downloading,please wait");
                    return;
                }
                // A complete, valid APK is handed to the installer. The listener is told of
                // success, and no record is reported and nothing is downloaded.
                if (AppHelper.isApkValid(dir, act)) {
                    ToastHelper.show(act, "正在跳转安装" + adData.getName());
                    if (MdAdManager.getInstance(context).getDownloadListener() != null) {
                        MdAdManager.getInstance(context).getDownloadListener().onDownloadSuccess(adData.getId());
                    }
                    AppHelper.installApk(act, dir);
                    Logger.info("mdsdk", "download success,jump");
                } else {
                    // A damaged file is deleted and downloaded again. The id is marked first, so
                    // repeated taps get the please-wait toast. Unlike the fresh download below, no
                    // start-download record is queued on this path.
                    new File(dir).delete();
                    Logger.info("mdsdk", "安装包损坏，重新下载");

                    downloadingMap.put(adData.getId(), dir);
                    ToastHelper.show(act, "开始下载" + adData.getName() + "，请稍候");
                    ApkDownloadTask task = new ApkDownloadTask(act, adData.getDownload_link(), adData.getName(), dm,
                            adData.getId(), adData.getFrom(), adData.getPackage_name());
                    task.setHandler(handler);
                    TaskRunner.execute(task);
                }
            } else {
                // No file exists yet, but an entry for this id means a download has started and
                // its file has not appeared.
                if (downloadingMap.get(adData.getId()) != null) {
                    ToastHelper.show(act, "正在下载，请稍后");
                    Logger.info("mdsdk", "downloading,please wait");

                } else {
                    Logger.info("mdsdk", "start download");

                    downloadingMap.put(adData.getId(), dir);
                    ToastHelper.show(act, "开始下载" + adData.getName() + "，请稍候");
                    // The last argument is 1 when the ad has a today-task value and 0 otherwise.
                    // AdRecordReporter adds is_qiandao=1 only for 1.
                    TaskRunner.execute(new AdRecordReporter(context, adData.getId(), Constants.STATUS_START_DOWNLOAD, adData.getFrom(),
                            adData.getPackage_name(), TextUtils.isEmpty(adData.getTodayTask()) ? 0 : 1));
                    ApkDownloadTask task = new ApkDownloadTask(act, adData.getDownload_link(), adData.getName(), dm,
                            adData.getId(), adData.getFrom(), adData.getPackage_name());
                    task.setHandler(handler);
                    TaskRunner.execute(task);
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Adding the separator stops a sibling folder from
     * matching by prefix: a base of /x/Download does not accept /x/Downloads2/a.apk. The base
     * folder itself also returns false, and an IOException counts as outside.
     */
    private static boolean isInDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void clearDownloading(String id) {
        if (downloadingMap != null) {
            // This stores null instead of removing the key. Since get returns null either way, the
            // id counts as not downloading. A null id becomes the key "null".
            downloadingMap.put("" + id, null);
        }
    }

    @Override
    public void openMiniProgram(AdData adData) {
        // The fields are taken from MdAdManager's cached AdData for this id, not from the
        // argument. An id that is not in the cache does nothing and logs nothing.
        Map<String, AdData> cache = MdAdManager.getInstance(context).getDataCache();
        if (adData != null && adData.getId() != null) {
            AdData adData2 = cache.get(adData.getId());
            if (adData2 != null) {
                String appId = adData2.getAppId();
                String miniProgramId = adData2.getMiniProgramId();
                String other = adData2.getJumpurl();
                IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, appId);
                Logger.debug("mdsdk", "appid " + appId + " miniProgramId " + miniProgramId + " url " + other);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramId; // 填小程序原始id
                req.path = other;
                req.miniprogramType = adData2.getJumptype();
                wxAPI.sendReq(req);
            }
        } else {
            Logger.debug("mdsdk", "openMiniProgram adData is null");
        }
    }

    /**
     * poll every 5 seconds until the top app is the ad's package, then report the aso record
     * 
     * @param data
     * @param callback
     */
    private void waitAndOpenMarket(final AdData data, final HttpCallback callback) {
        // The first check is posted at once, without a delay. The attempts counter lives in this
        // Runnable, so each call has its own count, and reposting this keeps it. On a match it
        // queues a status "7" record and then reportAsoRecord. If the package never appears within
        // retryLimit checks, the poll stops and the callback is never called.
        handler.post(new Runnable() {
            private int attempts = 0;

            @Override
            public void run() {
                String topApp = AppHelper.getTopPackage(context);
                Logger.debug("mdsdk", "market top app is " + topApp);
                String pkg = data.getPackage_name();
                if (pkg != null && pkg.equals(topApp)) {
                    TaskRunner.execute(
                            new AdRecordReporter(context, data.getId(), "7", data.getPackage_name()));
                    reportAsoRecord(context, new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(String response) {
                            callback.onFailure(response);
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }
                    }, data);
                } else if (++attempts < retryLimit) {
                    handler.postDelayed(this, retryDelayMs);
                }
            }
        });
    }

    /**
     * report aso activation
     * 
     * @param context
     * @param callback
     * @param data
     */
    void reportAsoRecord(Context context, HttpCallback callback, AdData data) {
        // The sign is the encrypted, URL-encoded "applinkid=…&package=…&cid=…" string, and the
        // token is appended as stored. MdAdManager.testMode selects the test or production host.
        String cid = MdAdManager.getInstance(context).getValue(Constants.KEY_CID);
        String url = MdAdManager.testMode ? "http://testad.adserver.example/api/aso/addrecord" : "http://ad.adserver.example/api/aso/addrecord";
        String sign = CryptoUtil.encrypt("applinkid=" + data.getId() + "&package=" + data.getPackage_name() + "&cid=" + cid);
        url += "?sign=" + URLEncoder.encode(sign);
        String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
        url += "&token=" + token;
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A null body calls no callback. A missing "code" defaults to -1. Only code 1
                // gives onSuccess("1"); any other code gives onFailure(msg), and a parse error
                // gives onFailure().
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.optInt("code", -1);
                        String msg = object.optString("msg");
                        if (code == 1) {
                            if (callback != null)
                                callback.onSuccess(code + "");
                        } else {
                            callback.onFailure(msg + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 搜索关键词
     * 
     * @param keyword
     */
    private void searchInMarket(String keyword, String market, final String id, String packName, int ranking) {
        // The status "5" record is queued before the intent, so it is sent even if startActivity
        // throws.
        TaskRunner.execute(new AdRecordReporter(context, id, "5", packName));

        try {
            // Uri.encode keeps spaces and symbols in the keyword from breaking the query. When a
            // market package is given, the intent goes only to that store.
            Uri uri = Uri.parse("market://search?q=" + Uri.encode(keyword));
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(market)) {
                it.setPackage(market);// 指定应用市场
            }
            // This flag is needed because context may not be an Activity. The hint toast appears
            // only if the launch did not throw.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            ToastHelper.show(context, "搜索关键词“" + keyword + "”,排名在第" + ranking + "左右,找到图标对应的应用，下载该应用并打开");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 复制文字到剪切板
     * 
     * @param label
     * @param content
     */
    public void copyToClipboard(String label, String content) {
        ToastHelper.show(context, "复制成功");
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(label, content));
    }

    @Override
    public void openMarketSearch(AdData data, HttpCallback callback) {
        // The steps run in this order: the keyword goes to the clipboard, the search opens and its
        // record is queued, and then polling for the package starts.
        copyToClipboard("keyword", data.getKeyword());
        searchInMarket(data.getKeyword(), data.getMarketPackage(), data.getId(), data.getPackage_name(),
                data.getRank());
        waitAndOpenMarket(data, callback);
    }

    /** Starts the try of a task app: opens it when installed, else downloads it. */
    @Override
    public void openTask(Activity activity, AdData data) {
        startDownload(activity, data);
    }

    /** A market task: opens the app when installed, else searches it in the market. */
    @Override
    public void openOrDownload(AdData data, HttpCallback callback) {
        // This uses the stored context and not an Activity. A market task never downloads an APK
        // itself.
        if (AppHelper.isInstalled(context, data.getPackage_name())) {
            AppHelper.openApp(context, data.getPackage_name());
        } else {
            openMarketSearch(data, callback);
        }
    }

    /** A download of the task has ended, well or not: the task can be downloaded again. */
    @Override
    public void report(String adId) {
        clearDownloading(adId);
    }

    @Override
    public void reportDetail(int type, String from, String pkgName) {
        // The ad id is looked up by package name. An unknown package is reported with an empty id,
        // and type becomes the status string.
        String adId = MdAdManager.getInstance(context).getValueMap().get(pkgName);
        TaskRunner.execute(new AdRecordReporter(context, adId == null ? "" : adId, String.valueOf(type), from, pkgName));
    }
}
