/*
 * Process-wide entry point of the ad SDK, created once by getInstance and holding only the
 * application context. Settings such as channel id, app key, secret and app name go through
 * saveValue/getValue into one SharedPreferences file. Loading and opening of tasks is forwarded to
 * TaskManager and the AdHandler. Flows that need usage access build permissionDialog, and the
 * permission callback classes replace its listener step by step. Server calls encrypt or sign a
 * query string, append the stored token, and treat a JSON "code" of 1 as success.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.HttpClient;
import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;
import com.drabevia.sdk.mdsdk.download.SignUtils;
import com.drabevia.sdk.mdsdk.download.ToastHelper;
import com.drabevia.sdk.mdsdk.model.AppInfoBean;
import com.drabevia.sdk.mdsdk.model.JsParamsBean;
import com.drabevia.sdk.mdsdk.shouguan.PermissionChecker2;
import com.drabevia.sdk.mdsdk.shouguan.ShouGuanCpaPresenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MdAdManager {
	/**
	 * Static, so every caller shares it; enableLog writes it.
	 */
	public static boolean logEnabled = false;
	public static String sdkVersion = "1.3.8.1";
	/**
	 * Source and package of the task last opened through openOrDownLoadApps or
	 * TaskPermissionRecheckCallback; static and overwritten on each open, so only the latest task
	 * is held.
	 */
	static String taskFrom;
	static String taskPackage;
	/**
	 * Switches the aso, appismy and treasure-chest requests to the staging host; getTaskIsDone
	 * does not read it.
	 */
	public static boolean testMode = false;// 测试开关
	/**
	 * volatile so the double-checked locking in getInstance never hands out a half-built instance.
	 */
	private static volatile MdAdManager instance;
	/**
	 * Keys are system DownloadManager ids; onAppExit and cancelDownload pass every positive key to
	 * DownloadManager.remove.
	 */
	private final Map<Long, String> downloadMap;
	private final Map<Long, Map<String, String>> fromMap;
	private final Map<Long, String> downloadStateMap;
	/**
	 * openOrDownLoadApps looks ads up here by id; when the id is absent, no task is opened.
	 */
	final Map<String, AdData> adDataMap;// 广告信息数据Map, adid - AdData
	private final Map<String, AdData> dataCache;
	private final Map<String, String> valueMap;
	/**
	 * Built as an AdOpener over the application context; opens tasks and mini programs and sends
	 * reports.
	 */
	AdHandler apiClient;
	protected Context context;
	TaskManager taskManager;
	public MarketListener listener;
	/**
	 * Replaced by each flow that asks for usage access; the permission callbacks reach it through
	 * the manager, so they relabel and dismiss whichever dialog was built last.
	 */
	TipDialog permissionDialog;
	/**
	 * Written only by the init callbacks: true after a non-empty token, false on the no-argument
	 * failure; requestTaskResult re-runs init while it is false.
	 */
	private boolean initialized;// 是否进行了初始化
	private DownloadListener downloadListener;
	private AppInstallReceiver installReceiver;
	/**
	 * Appended to the appismy URL in requestTaskResult; stays "" until init returns a non-empty
	 * token.
	 */
	private String userToken;
	private MdVideoAdListener mdVideoAdListener;
	/**
	 * Keeping only the application context stops the singleton from holding the activity given to
	 * getInstance; since only one instance is built, the receiver is registered once per process.
	 */
	private MdAdManager(Context context) {
		this.context = context.getApplicationContext();
		userToken = "";
		initialized = false;
		adDataMap = new HashMap<>();
		valueMap = new HashMap<>();
		apiClient = new AdOpener(this.context);
		taskManager = new TaskManager();
		downloadMap = new HashMap<>();
		downloadStateMap = new HashMap<>();
		dataCache = new HashMap<>();
		fromMap = new HashMap<>();
		ToastHelper.init(this.context);
		this.taskFrom = "";
		this.taskPackage = "";
		registerInstallReceiver();
	}
	public Map<Long, Map<String, String>> getFromMap() {
		return fromMap;
	}
	// 注册应用安装、更新、卸载的广播接收器
	private void registerInstallReceiver() {
		if (installReceiver == null) {
			// 注册安装应用的广播
			IntentFilter receiverFilter = new IntentFilter();
			// The "package" data scheme is required, because these broadcasts carry a package: URI
			// and a filter without the scheme would not match them.
			receiverFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			receiverFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			receiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			receiverFilter.addDataScheme("package");
			installReceiver = new AppInstallReceiver();
			context.registerReceiver(installReceiver, receiverFilter);
		}
	}
	// 在activity退出时，调用这个函数
	public void onAppExit() {
		// 卸载广播接收器
		if (installReceiver != null) {
			context.unregisterReceiver(installReceiver);
			installReceiver = null;
		}

		Map<Long, String> downLoads = getDownloadMap();
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (downLoads != null && downLoads.size() > 0) {
			// 移除下载队列中的任务
			for (Map.Entry<Long, String> entry : downLoads.entrySet()) {
				Long downloadid = entry.getKey();
				// Ids of 0 or less are skipped; the map is not cleared, so a later call passes the
				// same ids to remove again.
				if (downloadManager != null && downloadid > 0)
					downloadManager.remove(downloadid);
			}
		}
	}
	/**
	 * 设置标题的背景色，16进制字符串
	 *
	 * @param color
	 */
	public void setBackGroundColor(String color) {
		// Stored under "COLOR" in the SDK preferences; the string is not checked here.
		saveValue("COLOR", color);
	}
	// 结束下载
	public void cancelDownload() {
		// Same removal loop as onAppExit but keeps the package receiver registered.
		Map<Long, String> downLoads = getDownloadMap();
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (downLoads != null && downLoads.size() > 0) {
			// 移除下载队列中的任务
			for (Map.Entry<Long, String> entry : downLoads.entrySet()) {
				Long downloadid = entry.getKey();
				if (downloadManager != null && downloadid > 0)
					downloadManager.remove(downloadid);
			}
		}
	}
	public void commonTaskExit() {
		// getShouguanTask may return null when no such task was started, hence the check.
		ShouGuanCpaPresenter shouguanTask = taskManager.getShouguanTask();
		if (shouguanTask != null)
			shouguanTask.releaseReceivers();
	}
	public Map<Long, String> getDownloadMap() {
		return downloadMap;
	}
	public Map<String, AdData> getDataMap() {
		return adDataMap;
	}
	Map<String, String> getValueMap() {
		return valueMap;
	}
	public Map<Long, String> getDownloadStateMap() {
		return downloadStateMap;
	}
	Map<String, AdData> getDataCache() {
		return dataCache;
	}
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * 加载aso任务
	 * 
	 * @param activity
	 * @param adLoadListener
	 */
	public void getMarketTaskList(final Activity activity, final AdLoadListener adLoadListener) {
		// A null listener means nothing is loaded at all.
		if (adLoadListener != null)
			taskManager.loadAsoAds(activity, adLoadListener);
	}
	public void openOrDownloadMarketTask(AdData data, HttpCallback callback) {
		apiClient.openOrDownload(data, callback);
	}
	public void setListener(MarketListener listener) {
		this.listener = listener;
	}

	/**
	 * 申请应用市场任务
	 */
	public void applyMarketTask(final Activity activity,
			final HttpCallback callback, final AdData adData) {
		// Gates run in order and each one stops the call: app already installed while the ad's
		// installed flag is 0 shows a toast; missing usage access shows the dialog, and
		// MarketPermissionCallback resumes; a missing storage permission on API 23+ is requested
		// with code 1; no network shows a toast. Only when every gate passes is the market
		// TaskInfo stored and applyAso called. After a storage grant the caller must call again.
		if (AppHelper.isAppInstalled((Context) activity, adData.getPackage_name())
				&& adData.getInstalled() == 0) {
			ToastHelper.show(activity, "系统检测到已经安装了该应用，建议卸载后到应用市场重新安装");
			return;
		}

		final String appName = MdAdManager.getInstance(activity).getValue(
				"app_name");
		String iconUrl = MdAdManager.getInstance(activity).getValue("iconUrl");
		// Built on every call, even when it is not shown, so permissionDialog always belongs to
		// the latest request.
		permissionDialog = new TipDialog(activity, null, "请开启" + appName
				+ "有权查看使用情况权限", new MarketPermissionCallback(this, activity,
				appName, adData, callback));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (AppHelper.isUsageAccessSupported(activity)) {
				// 检查是否设置了
				if (!AppHelper.hasUsageAccess(activity)) {
					permissionDialog.showPermissionTip(appName, iconUrl);
				}
			}
		}

		// Repeats the dialog condition so the call stops while the dialog's listener chain owns
		// the flow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& AppHelper.isUsageAccessSupported(activity) && !AppHelper.hasUsageAccess(activity)) {
			return;
		}
		// Write is checked before read, and each request returns at once, so one call raises at
		// most one permission prompt.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 查看是否有写权限
			if (ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(
						activity,
						new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);
				return;
			}
			// 查看是否有读权限
			if (ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity,
						new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
						1);
				return;
			}
		}

		if (!HttpClient.isNetworkAvailable(activity)) {
			ToastHelper.show(activity, "网络异常");
			return;
		}

		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setSubtitle(DeviceInfo.getAppPackageName(activity));
		taskInfo.setLabel("market");
		taskInfo.setCount(0);
		CommonCache.setSdkConfig(taskInfo);

		taskManager.applyAso(activity, adData, callback);
	}
	/**
	 * Builds "applinkid=<id>&package=<pkg>&cid=<cid>", encrypts it with CryptoUtil and URL-encodes
	 * it as sign next to the stored token; for id 42, package a.b and cid 7 the plain text is
	 * "applinkid=42&package=a.b&cid=7". Code 1 gives callback.onSuccess("1"), another code gives
	 * onFailure(msg), a parse error gives onFailure(), and a null response gives no callback.
	 */
	void requestApply(final Context context, final HttpCallback callback,
			AdData data) {
		String url = MdAdManager.testMode ? "https://staging.adservice.example/api/aso/applya"
				: "https://adservice.example/api/aso/applya";
		String params = "applinkid=" + data.getId() + "&package="
				+ data.getPackage_name() + "&cid="
				+ getValue(Constants.KEY_CID);
		String sign = URLEncoder.encode(CryptoUtil.encrypt(params));
		String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
		url = url + "?sign=" + sign + "&token=" + token;
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Default -1 makes a reply without a code count as failure.
						int code = jsonObject.optInt("code", -1);
						String msg = jsonObject.optString("msg");
						if (code == 1) {
							if (callback != null)
								callback.onSuccess(code + "");
						} else {
							callback.onFailure((msg + ""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null)
							callback.onFailure();
					}
				}
			}
			@Override
			public void onFailure(String error) {
				if (callback != null)
					callback.onFailure();
			}
			@Override
			public void onFailure() {
				if (callback != null)
					callback.onFailure();
			}

		});
	}
	/**
	 * Same request and reply handling as requestApply, sent to the addrecord endpoint.
	 */
	void requestAddRecord(final Context context, final HttpCallback callback,
			AdData data) {
		String url = MdAdManager.testMode ? "https://staging.adservice.example/api/aso/addrecord"
				: "https://adservice.example/api/aso/addrecord";
		String params = "applinkid=" + data.getId() + "&package="
				+ data.getPackage_name() + "&cid="
				+ getValue(Constants.KEY_CID);
		String sign = URLEncoder.encode(CryptoUtil.encrypt(params));
		String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
		url = url + "?sign=" + sign + "&token=" + token;
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int code = jsonObject.optInt("code", -1);
						String msg = jsonObject.optString("msg");
						if (code == 1) {
							if (callback != null)
								callback.onSuccess(code + "");
						} else {
							callback.onFailure((msg + ""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null)
							callback.onFailure();
					}
				}
			}
			@Override
			public void onFailure(String error) {
				if (callback != null)
					callback.onFailure();
			}
			@Override
			public void onFailure() {
				if (callback != null)
					callback.onFailure();
			}

		});
	}
	// 请求开启查看使用情况权限
	void requestUsageAccess(final Activity activity,
			final TipDialog.OnConfirmListener confirmListener, final String subtitle) {
		// Same gating as applyMarketTask, but with an inline listener chain. On success it calls
		// the caller's confirmListener and stores the given subtitle in place of the host package.
		// It never applies a task itself.
		final String appName = MdAdManager.getInstance(activity).getValue(
				"app_name");
		String iconUrl = MdAdManager.getInstance(activity).getValue("iconUrl");

		permissionDialog = new TipDialog(activity, null, "请开启" + appName
				+ "有权查看使用情况权限", new TipDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				if (AppHelper.isUsageAccessSupported(activity) && !AppHelper.hasUsageAccess(activity)) {
					activity.startActivity(new Intent(
							Settings.ACTION_USAGE_ACCESS_SETTINGS));

					Intent usagetTips = new Intent(activity, TipActivity.class);
					usagetTips.putExtra("name", appName);
					// Above API 24 the tip screen starts at once over the settings; at 24 or lower
					// it starts from the delayed runnable below.
					if (Build.VERSION.SDK_INT > 24)
						activity.startActivity(usagetTips);

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Build.VERSION.SDK_INT <= 24) {
								Intent usagetTips = new Intent(activity,
										TipActivity.class);
								usagetTips.putExtra("name", appName);
								activity.startActivity(usagetTips);
							}
							permissionDialog.setDownloadText("设置好了");
						}
					}, 1200);

					// The second confirm re-checks access; when granted, the caller's listener
					// runs before the market TaskInfo is stored.
					permissionDialog
							.setListener(new TipDialog.OnConfirmListener() {
								@Override
								public void onConfirm() {
									if (!AppHelper.hasUsageAccess(activity)) {
										ToastHelper.show(activity, "还没有设置好哦");
										permissionDialog.dismiss();
									} else {
										confirmListener.onConfirm();
										TaskInfo taskInfo = new TaskInfo();
										taskInfo.setSubtitle(subtitle);
										taskInfo.setLabel("market");
										taskInfo.setCount(0);
										CommonCache.setSdkConfig(taskInfo);
									}
									permissionDialog.dismiss();
								}
							});

				}
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (AppHelper.isUsageAccessSupported(activity)) {
				// 检查是否设置了
				if (!AppHelper.hasUsageAccess(activity)) {
					permissionDialog.showPermissionTip(appName, iconUrl);
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& AppHelper.isUsageAccessSupported(activity) && !AppHelper.hasUsageAccess(activity)) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 查看是否有写权限
			if (ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(
						activity,
						new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);
				return;
			}
			// 查看是否有读权限
			if (ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity,
						new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
						1);
				return;
			}
		}

		if (!HttpClient.isNetworkAvailable(activity)) {
			ToastHelper.show(activity, "网络异常");
			return;
		}

		// Reached only when access, storage and network all pass; the config is stored without any
		// dialog.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setSubtitle(subtitle);
		taskInfo.setLabel("market");
		taskInfo.setCount(0);
		CommonCache.setSdkConfig(taskInfo);
	}
	public void goMarketDetailActivity(Activity activity, AdData data) {
		Intent intent = new Intent(activity, MarketDetailActivity.class);
		Bundle bundle = new Bundle();
		// AdData travels as a Serializable extra under "data".
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	/**
	 * Same request and reply handling as requestApply, sent to the cancel endpoint.
	 */
	void requestCancel(final Context context, final HttpCallback callback,
			AdData data) {
		String url = MdAdManager.testMode ? "https://staging.adservice.example/api/aso/cancela"
				: "https://adservice.example/api/aso/cancela";
		String params = "applinkid=" + data.getId() + "&package="
				+ data.getPackage_name() + "&cid="
				+ getValue(Constants.KEY_CID);

		String sign = URLEncoder.encode(CryptoUtil.encrypt(params));

		String token = PrefsHelper.getString(context, Constants.PREFS_NAME, "token", "");
		url = url + "?sign=" + sign + "&token=" + token;
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int code = jsonObject.optInt("code", -1);
						String msg = jsonObject.optString("msg");
						if (code == 1) {
							if (callback != null)
								callback.onSuccess(code + "");
						} else {
							callback.onFailure((msg + ""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null)
							callback.onFailure();
					}
				}
			}

			@Override
			public void onFailure(String error) {
				if (callback != null)
					callback.onFailure();
			}

			@Override
			public void onFailure() {
				if (callback != null)
					callback.onFailure();
			}

		});
	}
	/**
	 * Empty arguments skip their save, so values stored by an earlier init remain. The token
	 * arrives asynchronously, so isInitialized read right after this returns the old state.
	 * READ_PHONE_STATE is requested with code 1 regardless of the init result.
	 */
	public void init(final Activity activity, String cid, String appKey, String appSecret, String cplTitle) {
		if(!TextUtils.isEmpty(cid))
			saveValue(Constants.KEY_CID, cid);// 渠道
		if(!TextUtils.isEmpty(appKey))
			saveValue(Constants.KEY_APP_KEY, appKey);// appKey
		if(!TextUtils.isEmpty(appSecret))
			saveValue(Constants.KEY_APP_SECRET, appSecret);
		if(!TextUtils.isEmpty(cplTitle))
			saveValue(Constants.KEY_CPL_TITLE, cplTitle);// cpl页面的标题

		taskManager.init(activity, new HttpCallback() {
			@Override
			public void onSuccess(String token) {
				if (!TextUtils.isEmpty(token))
					userToken = token;
				// An empty token turns initialized false but leaves the previous userToken in
				// place.
				initialized = !TextUtils.isEmpty(token);
			}

			@Override
			public void onFailure(String error) {
			}

			@Override
			public void onFailure() {
				initialized = false;
			}
		});
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(activity,
						new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
			}
		}
	}
	/**
	 * The caller's callback hears only a success with a non-empty token; failures are not passed
	 * on.
	 */
	public void init(final Activity activity, String cid, String appKey, String appSecret, String cplTitle, final HttpCallback callback) {
		if(!TextUtils.isEmpty(cid))
			saveValue(Constants.KEY_CID, cid);// 渠道
		if(!TextUtils.isEmpty(appKey))
			saveValue(Constants.KEY_APP_KEY, appKey);// appKey
		if(!TextUtils.isEmpty(appSecret))
			saveValue(Constants.KEY_APP_SECRET, appSecret);
		if(!TextUtils.isEmpty(cplTitle))
			saveValue(Constants.KEY_CPL_TITLE, cplTitle);// cpl页面的标题

		taskManager.init(activity, new HttpCallback() {
			@Override
			public void onSuccess(String token) {
				if (!TextUtils.isEmpty(token))
					userToken = token;
				initialized = !TextUtils.isEmpty(token);
				if(initialized)
					callback.onSuccess(userToken);
			}

			@Override
			public void onFailure(String error) {
			}

			@Override
			public void onFailure() {
				initialized = false;
			}
		});
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(activity,
						new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
			}

		}
	}
	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static MdAdManager getInstance(Context context) {
		if (instance == null) {
			synchronized (MdAdManager.class) {
				if (instance == null) {
					instance = new MdAdManager(context);
				}
			}
		}

		return instance;
	}
	void reportEvent(String url) {
		apiClient.report(url);
	}
	public void setDownloadListener(DownloadListener listener) {
		this.downloadListener = listener;
	}
	public DownloadListener getDownloadListener() {
		return downloadListener;
	}
	void reportEventDetail(int type, String from, String pkgName) {
		apiClient.reportDetail(type, from, pkgName);
	}
	/**
	 * 加载广告
	 *
	 * @param adLoadListener
	 */
	public void getAdListAsync(Activity activity,
							   AdLoadListener adLoadListener, int timeStamp, int taskSize) {
		// The third argument selects the list: 1 here for the ad list, 2 in getSignListAsync for
		// the sign-in list.
		if (adLoadListener != null)
			taskManager.loadAds(activity, adLoadListener, 1, timeStamp, taskSize);
	}
	/**
	 * 签到广告
	 *
	 * @param adLoadListener
	 */
	public void getSignListAsync(Activity activity,
								 AdLoadListener adLoadListener, int timeStamp, int taskSize) {
		if (adLoadListener != null)
			taskManager.loadAds(activity, adLoadListener, 2, timeStamp, taskSize);
	}
	/**
	 * Adapts the AdRequestCallback to an HttpCallback: result code 1 becomes onSuccess("1"), any
	 * other code onFailure with the server message, and errors the no-argument onFailure.
	 */
	void queryTaskStatus(Activity context, final HttpCallback callback,
						 String adid, String pkgName, String medId) {
		requestTaskResult(context, new AdRequestCallback() {
			@Override
			public void onFailure(int status, Exception exception) {
				callback.onFailure();
			}

			@Override
			public Object parse(AdResponse response) {
				// Returns null, so onResult receives no parsed object and reads only the
				// AdResponse.
				return null;
			}

			@Override
			public void onResult(Object obj, AdResponse result) {
				int ret = result.getCode();
				if (callback != null) {
					if (ret == 1)
						callback.onSuccess("1");
					else
						callback.onFailure(result.getMessage());
				}
			}
		}, adid, pkgName, medId);
	}
	void requestTaskResult(Activity activity, ResponseListener res,
			String adid, String pkgName, String medId) {
		// Without init, it re-runs init from the saved settings and returns without calling res,
		// so the caller must retry after the token arrives.
		if (!initialized) {
			String cid = this.getValue(Constants.KEY_CID);
			String appKey = this.getValue(Constants.KEY_APP_KEY);
			String appSecret = this.getValue(Constants.KEY_APP_SECRET);
			String cplTitle = this.getValue(Constants.KEY_CPL_TITLE);
			init(activity, cid, appKey, appSecret, cplTitle);
		} else {
			long unixTime = System.currentTimeMillis();
			// Example start: "applinkid=42&time=<current millis>"; extra, from, package and cid
			// are appended in that order before encryption.
			String params = "applinkid=" + adid + "&time=" + unixTime;
			JSONObject brightJson = new JSONObject();
			try {
				int bright = DeviceInfo.getBrightness(activity);
				brightJson.put("bright", bright + "");
				brightJson.put("connectionType",
						DeviceInfo.getConnectionType(activity));
				brightJson.put("operatorType",
						DeviceInfo.getOperatorType(activity));
				brightJson.put("screenWidth",
						DeviceInfo.getScreenWidth(activity));
				brightJson.put("screenHeight",
						DeviceInfo.getScreenHeight(activity));
				brightJson.put("density",
						DeviceInfo.getDensity(activity));
				brightJson.put("userAgent",
						DeviceInfo.getUserAgent(activity));
				brightJson.put("vendor", DeviceInfo.getVendor());
				brightJson.put("model", android.os.Build.MODEL);
				brightJson.put("osVersion", Build.VERSION.RELEASE);

			} catch (JSONException e) {
				// If a put fails, the fields already added stay and the request is still sent.
				e.printStackTrace();
			}
			params += "&extra=" + brightJson.toString();
			params += "&from=" + medId;
			params += "&package=" + pkgName;
			params += "&cid=" + getValue(Constants.KEY_CID);

			String sign = CryptoUtil.encrypt(params);
			String encodeSign = URLEncoder.encode(sign);

			String url = MdAdManager.testMode ? "https://staging.adservice.example/api/ads/appismy?token=" + userToken
					: Constants.getAppIsMyUrl() + userToken;
			// The sign is URL-encoded after encryption so that its characters survive in the query
			// string.
			url += "&sign=" + encodeSign;
			HttpClient.get(url, new HttpCallback() {
				@Override
				public void onSuccess(String response) {
					if (response != null) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.optInt("code", -1);
							String msg = jsonObject.optString("msg");
							if (res != null) {
								// The AdResponse carries the message, an empty header map and the
								// code; the listener decides what the code means.
								AdResponse adRes = new AdResponse(msg + "",
										new HashMap<>(),
										code);
								res.onResponse(adRes);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (res != null)
								res.onError(new Exception());
						}
					}
				}

				@Override
				public void onFailure(String error) {
					if (res != null)
						res.onError(new Exception(error));
				}

				@Override
				public void onFailure() {
					if (res != null)
						res.onError(new Exception());
				}
			});
		}
	}
	public void openCplActivity(Activity activity, String appName, int color) {
		Intent intent = new Intent(activity, CplWebViewActivity.class);
		intent.putExtra("TITLE", appName);
		intent.putExtra("COLOR", color);
		activity.startActivity(intent);
	}
	public void openCplActivity(Activity activity) {
		// Empty title and color 0 are passed as the defaults.
		openCplActivity(activity, "", 0);
	}

	// 打开或下载App
	public void openOrDownLoadApps(final Activity activity, final AdData adData,
			final int type) {
		// Type "3" opens a JS web task and type "4" a usage-access-gated order; anything else goes
		// through the download/open flow. In that flow, the type argument 1 opens at once from
		// adDataMap using the sign fields, and other values query the server first.
		if ("3".equals(adData.getType())) {
			MdAdManager.getInstance(context).openJsTask(activity,
					adData.getJsParamsBean());
		}else if("4".equals(adData.getType())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& AppHelper.isUsageAccessSupported(activity) && !AppHelper.hasUsageAccess(activity)) {
                // Without usage access, PermissionChecker2 handles the request in place of the
                // TipDialog used below.
                new PermissionChecker2(activity).checkPermission();
			}else {
				ShouGuanCpaPresenter shouguanTask = taskManager.getShouguanTask();
				if (shouguanTask != null) {
					shouguanTask.showOrder(adData.getmUniqueKey());
				}
			}
		} else {
			// Any exception in this branch, including those after this probe, lands in the catch
			// below and is only printed.
			try {
				// 下载管理器不可用时抛出异常
				context.getPackageManager()
						.getApplicationEnabledSetting("com.android.providers.downloads");

				final String appName = MdAdManager.getInstance(activity).getValue(
						"app_name");
				String iconUrl = MdAdManager.getInstance(activity).getValue(
						"iconUrl");
				// TaskPermissionCallback resumes this flow once the user has granted access.
				permissionDialog = new TipDialog(activity, null, "请开启"
						+ appName + "有权查看使用情况权限",
						new TaskPermissionCallback(this, activity,
								appName, adData, type));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (AppHelper.isUsageAccessSupported(activity)) {
						// 检查是否设置了
						if (!AppHelper.hasUsageAccess(activity)) {
							permissionDialog
									.showPermissionTip(appName, iconUrl);
						}
					}
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
						&& AppHelper.isUsageAccessSupported(activity) && !AppHelper.hasUsageAccess(activity)) {
					return;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 查看是否有写权限
					if (ContextCompat
							.checkSelfPermission(
									context,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat
								.requestPermissions(
										activity,
										new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
										1);
						return;
					}
					// 查看是否有读权限
					if (ContextCompat
							.checkSelfPermission(
									context,
									android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat
								.requestPermissions(
										activity,
										new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
										1);
						return;
					}
				}

				// final because the asynchronous status callback below fills this same object.
				final TaskInfo taskInfo = new TaskInfo();
				final String adId = adData.getId();
				// Overwritten before the type check, so both paths record the task being opened.
				taskFrom = adData.getFrom();
				taskPackage = adData.getPackage_name();
				// If the id is missing from adDataMap, nothing opens and no message is shown.
				if (type == 1) {
					if (adDataMap != null && adDataMap.get(adId) != null) {
						AdData data = adDataMap.get(adId);
						taskInfo.setSubtitle(data.getPackage_name());
						taskInfo.setTitle(data.getId());
						int duration = data.getDuration();
						// A duration of 0 or less falls back to the sign duration; duration 0 with
						// sign_duration 30 gives timestamp 30.
						if (duration < 1)
							duration = data.getSign_duration();
						taskInfo.setTimestamp(duration);

						taskInfo.setEnabled(true);
						taskInfo.setLabel(data.getFrom());
						if (!TextUtils.isEmpty(data.getSign_activities())) {
							// "a,b" becomes items [a, b]; an empty value skips setItems.
							String[] items = data.getSign_activities().split(
									",");
							ArrayList<String> activities = new ArrayList<String>();
							for (int j = 0; j < items.length; j++) {
								activities.add(items[j]);
							}
							taskInfo.setItems(activities);
						}

						taskInfo.setCount(type);

						// Name and description come from the passed adData, while the fields above
						// come from the adDataMap entry.
						String description = adData.getDescription();
						if (TextUtils.isEmpty(description))
							description = adData.getSign_description();
						// 获取当前签到的任务信息
						String tips = "当前体验的任务为：[" + adData.getName() + "]\n"
								+ (description);
						taskInfo.setName(tips);

						CommonCache.setSdkConfig(taskInfo);
						apiClient.openTask(activity, data);
					}
				} else {
					queryTaskStatus(
							activity,
							new HttpCallback() {
								@Override
								public void onSuccess(String response) {
									if (adDataMap != null) {
										AdData data = adDataMap.get(adId);
										if (data != null) {
											taskInfo.setSubtitle(data
													.getPackage_name());
											taskInfo.setTitle(data.getId());
											int duration = data.getDuration();
											if (duration < 1)
												duration = data
														.getSign_duration();
											// Clamps to 0; duration -5 with sign_duration -5 gives
											// timestamp 0.
											if (duration < 1)
												duration = 0;
											taskInfo.setTimestamp(duration);

											taskInfo.setEnabled(true);
											taskInfo.setLabel(data.getFrom());
											if (!TextUtils.isEmpty(data
													.getActivities())) {
												String[] items = data
														.getActivities()
														.split(",");
												ArrayList<String> activities = new ArrayList<String>();
												for (int j = 0; j < items.length; j++) {
													activities.add(items[j]);
												}
												taskInfo.setItems(activities);
											}

											// Overrides the setEnabled(true) above, so only ads
											// with isSign() == 1 are enabled.
											taskInfo.setEnabled(adData.isSign() == 1);

											String description = adData
													.getDescription();
											// 获取当前签到的任务信息
											if (TextUtils
													.isEmpty(description))
												description = adData
														.getSign_description();
											String tips = "当前体验的任务为：["
													+ adData.getName()
													+ "]\n"
													+ (description);
											taskInfo.setName(tips);

											CommonCache.setSdkConfig(taskInfo);
											apiClient.openTask(activity, data);
										}
									}
								}

								@Override
								public void onFailure(String error) {
									ToastHelper.show(activity,
											error);
								}

								@Override
								public void onFailure() {
									// The no-argument failure shows a "task taken for now, try
									// later" toast.
									ToastHelper
											.show(activity,
													"任务暂时被抢完了，稍后再试试吧");
								}
							}, adId, adData.getPackage_name(), adData.getFrom());
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}
	}
	/**
	 * 打开微信小程序任务
	 */
	public void openMiniProgram(Activity activity, AdData data) {

		// Stops with a toast when that package is absent; a null ad or id then does nothing.
		boolean isWCInstalled = AppHelper.isAppInstalled((Context) activity, "com.tencent.mm");
		if (!isWCInstalled) {
			ToastHelper.show(activity, "微信没有安装");
			return;
		}

		if (null != data && null != data.getId())
			apiClient.openMiniProgram(data);
	}
	public void getWeChatTaskList(Activity activity,AdLoadListener adLoadListener) {
		// -1 for both trailing arguments means no type filter is given; getWeChatOfficialTask
		// passes 0 as the last one.
		if (adLoadListener != null)
			taskManager.loadWeChatTasks(activity, adLoadListener, -1, -1);
	}
	public void getWeChatTaskList(Activity activity,AdLoadListener adLoadListener,int adtype) {
		if (adLoadListener != null)
			taskManager.loadWeChatTasks(activity, adLoadListener, adtype, -1);
	}
	/**
	 * 获取公众号任务
	 */
	public void getWeChatOfficialTask(Activity activity,AdLoadListener adLoadListener){
		if (adLoadListener != null)
			taskManager.loadWeChatTasks(activity, adLoadListener,-1,0);
	}
	public void setAppName(String appName) {
		if (appName != null) {
			saveValue("app_name", appName);
		}
	}
	/**
	 * commit writes synchronously on the calling thread; all keys share the Constants.PREFS_NAME
	 * file.
	 */
	void saveValue(String key, String value) {
		SharedPreferences share = context.getApplicationContext()
				.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Missing keys return "", so callers such as the request builders put an empty cid into the
	 * query rather than null.
	 */
	public String getValue(String key) {
		SharedPreferences share = context.getApplicationContext()
				.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
		return share.getString(key, "");
	}

	private RewardListener rewardListener = null;

	// 接收激励广告的点击信息
	public void setRewardListener(RewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}
	public RewardListener getRewardListener(){
		return rewardListener;
	}

	/**
	 * 检测微信任务是否完成
	 * @param token 任务的token
	 * @param callback
	 */
	public void getTaskIsDone(String token,String tit, Context context,final HttpCallback callback) {
		// The sign covers cid, token and status joined without separators: cid 7, token abc and
		// status 1 give sign("7abc1"). The request always goes to the production host.
		String tem = MdAdManager.getInstance(context).getValue(Constants.KEY_CID);
		StringBuilder sb = new StringBuilder();
		sb.append("?cid=" + tem);
		sb.append("&mycode=" + token);
		sb.append("&status=" + tit);
		String sign = SignUtils.sign(tem + token +tit);
		String url = "https://adservice.example/api/mini/isdone" + sb + "&sign=" + sign;
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int code = jsonObject.optInt("code", -1);
						String msg = jsonObject.optString("msg");
						if (code == 1) {
							if (callback != null)
								callback.onSuccess(code + "");
						} else {
							callback.onFailure((msg + ""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null)
							callback.onFailure();
					}
				}
			}
			@Override
			public void onFailure(String error) {
				if (callback != null)
					callback.onFailure();
			}

			@Override
			public void onFailure() {
				if (callback != null)
					callback.onFailure();
			}
		});
	}

	/**
	 * 请求宝箱任务数据
	 * @param activity
	 * @param callback
	 */
	public void getTreasureChestTask(Activity activity, final HttpCallback callback) {
		// 获取imei
		final String imei = DeviceInfo.getImei(activity);
		String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);

		String url;
		if (MdAdManager.testMode)
			url = "https://staging.adservice.example/api/ads/mdic";
		else
			url = "https://adservice.example/api/mini/getordercount";

		StringBuilder builder = new StringBuilder();
		builder.append("imei=" + imei);
		builder.append("&cid=" + cid);
		// The app secret is appended to the signed text but not sent: imei 123, cid 7 and secret s
		// give sign("imei=123&cid=7s").
		String sign = SignUtils.sign(builder.toString()
				+ MdAdManager.getInstance(activity).getValue(Constants.KEY_APP_SECRET));
		url = url + "?sign=" + sign +"&imei=" + imei +"&cid=" + cid ;

		Logger.debug("sdk","url:" + url);
		// The raw reply goes to the callback; no code check happens here.
		HttpClient.request(url, callback);
	}

	/**
	 * 提交宝箱任务的奖励
	 * @param activity
	 * @param callback
	 */
	public void posTreasureChestReward(Activity activity, final HttpCallback callback) {
		String imei = DeviceInfo.getImei(activity);
		String cid = MdAdManager.getInstance(activity).getValue(Constants.KEY_CID);

		String url;
		if (MdAdManager.testMode)
			url = "https://staging.adservice.example/api/mini/addorderbonus";
		else
			url = "https://adservice.example/api/mini/addorderbonus";

		StringBuilder builder = new StringBuilder();
		builder.append("imei=" + imei);
		builder.append("&cid=" + cid);
		String sign = SignUtils.sign(builder.toString()
				+ MdAdManager.getInstance(activity).getValue(Constants.KEY_APP_SECRET));
		// Same sign as getTreasureChestTask, sent as a POST body in place of a query string.
		String params = "sign=" + sign +"&imei=" + imei +"&cid=" + cid ;

		Logger.debug("sdk","url:" + url);
		HttpClient.post(url,params, callback);
	}
	public void openJsTask(Activity activity,JsParamsBean jsParamsBean){
		// Built from the application context but started from the activity, so no new-task flag is
		// needed.
		Intent intent = new Intent(context,JsWebActivity.class);
		intent.putExtra("JS_PARAMS",jsParamsBean);
		activity.startActivity(intent);
	}
	public void enableLog(boolean enable){
		logEnabled = enable;
	}
	public void getShotScreenTask(Context context, ScreenShotListener listener){
		taskManager.loadScreenShotTask(context,listener);
	}
	public void getShotScreenResult(Context context, ScreenShotListener listener){
		taskManager.loadScreenShotResult(context,listener);
	}
	public void openScreenShotResultActivity(Activity activity){
		taskManager.openScreenShotResult(activity);
	}
	public void openScreenShotActivity(Activity activity,AppInfoBean appInfoBean){
		taskManager.openScreenShot(activity,appInfoBean);
	}

	public String getAndroidQid(Context context){
		return DeviceInfo.getAndroidQid(context);
	}

	/**
	 * 获取视频广告监听器
	 */
	public MdVideoAdListener getMdVideoAdListener() {
		return mdVideoAdListener;
	}

	/**
	 * 设置视频广告监听器
	 * @param listener
	 */
	public void setMdVideoAdListener(MdVideoAdListener listener) {
		this.mdVideoAdListener = listener;
	}

	/**
	 * 设置新闻任务列表名称
	 *
	 * @param newsTitle
	 */
	public void setNewsTaskTitle(String newsTitle) {
		if (newsTitle != null)
			saveValue("metec_news_title", newsTitle);
	}

	public interface MdVideoAdListener {
		void onAdExreaClick();
	}

}
