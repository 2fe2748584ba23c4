/*
 * Hosts the CPL game-task web page and turns its "mdtec" downloadPackage links into app actions.
 * Depending on the link, it uninstalls an old version, opens an installed app, opens a market
 * page, or downloads an APK while showing progress in a bottom bar. onCreate runs initViews,
 * initReceiverAndChrome and initWebView in that order. Link clicks reach handleDownloadUri, which
 * may first wait for the storage permission and is re-entered from onRequestPermissionsResult.
 * FileDownloader reports back through the listener methods, and PackageChangeReceiver reports
 * installs and removals of the current packageName through the CplWebModel reporter.
 */
package com.drabevia.sdk.mdsdk;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mdsdk.common.CplWebModel;
import com.drabevia.sdk.mdsdk.market.CommonDialog;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.FileDownloader;
import com.drabevia.sdk.mdsdk.download.Logger;

import java.io.File;

/**
 * CPL 游戏任务网页界面
 */
public class CplWebViewActivity extends BaseActivity implements View.OnClickListener,FileDownloader.DownloadListener {
	private MdTitleBar titleBar;
	private WebView webView;
	private SharedPreferences prefs;
	private RelativeLayout bottomLayout;
	private ProgressBar progressBar;
	private TextView progressText;
	private Context appContext;
	/**
	 * Package of the task being handled. It is set from the link query and compared in onProgress
	 * and PackageChangeReceiver.
	 */
	private String packageName;
	/**
	 * Last fully loaded page URL, sent with each activity report.
	 */
	private String pageUrl="";
	private FileDownloader downloader;
	private String downloadPath;
	/**
	 * "1" when the link asks for the old version to be uninstalled first.
	 */
	private String isUninstall = "0";
	private String uninstallMsg = "因游戏方要求，需卸载旧版重新安装";
	private CommonDialog uninstallDialog;
	private CplWebModel reporter;
	/**
	 * Link kept so it can be replayed after the permission dialog.
	 */
	private Uri pendingUri;
	private String adId="";

	/**
	 * Whether the current download is running; tapping the progress text flips it.
	 */
	private boolean downloading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdtec_ll_cpl);
		
		initViews();
		
		// Runs before initWebView. The chrome client only touches reporter once a chooser opens,
		// and by then initWebView has created it.
		initReceiverAndChrome();
		
		initWebView();
	}

	private void initViews() {
		
		titleBar = (MdTitleBar) findViewById(R.id.titlebar);
		String title = getIntent().getStringExtra("TITLE");
		if(TextUtils.isEmpty(title)){
			title = "游戏任务";
		}
		titleBar.setTitleText(title);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressText = (TextView) findViewById(R.id.tv_progress);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		progressText.setOnClickListener(this);
	}
	
	private void initWebView() {
		appContext = getApplicationContext();
		reporter = new CplWebModel(this);
		prefs = appContext.getSharedPreferences("download_file", Context.MODE_PRIVATE);
		// Clears FileDownloader's static set of in-progress URLs, so a URL left over from an
		// earlier screen is not skipped by the contains check in handleDownloadUri.
		if (FileDownloader.downloadingUrls != null) {
			FileDownloader.downloadingUrls.clear();
		}
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		WebViewClient client = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.debug("hyw", "url:"+url);
				Uri uri=null;
				try {
					uri = Uri.parse(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true stops the WebView from loading the URL itself. Only URLs with
				// other schemes return false and load normally, and a URL that fails to parse is
				// dropped.
				if(uri!=null){
					if(uri.getScheme().equals("mdtec")){
						String method = uri.getHost();
						if("downloadPackage".equals(method)){
							// A visible bottom bar means a download is already on show, so further
							// download links are ignored until the bar hides.
							if(bottomLayout.getVisibility() == View.GONE){
								handleDownloadUri(uri);
							}
						}
					}else if (url.startsWith("mqqwpa")) {//调用qq联系我们
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						return false;
					}
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pageUrl = url;
			}
		};
		webView.setWebViewClient(client);
		webView.loadUrl(reporter.buildCplUrl(getIntent()));
		
		// Confirming uninstalls packageName and reports it. The removal broadcast then reaches
		// PackageChangeReceiver.
		uninstallDialog = new CommonDialog(this, null, uninstallMsg, new CommonDialog.CommonCallback() {
			@Override
			public void onConfirm() {
				AppHelper.uninstall(CplWebViewActivity.this, packageName);
				reporter.reportActivity("removeConfirm", packageName, adId, pageUrl);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		uninstallDialog.setDownloadText("卸载");
		uninstallDialog.setCancelText("取消");
	}

	private PackageChangeReceiver packageReceiver;//监听程序的安装、移除
	private void initReceiverAndChrome() {
		packageReceiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        
        webView.setWebChromeClient(new WebChromeClient() {
        	@Override
        	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        		uploadCallbacks = filePathCallback;
        		reporter.openFileChooser();
        		return true;
        	}
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Calls the page's tellWebRefresh function every time the screen returns to the
		// foreground.
		webView.loadUrl("javascript:tellWebRefresh()");
	}

	private void handleDownloadUri(Uri uri) {
		pendingUri = uri;
		// Without the storage permission, the link waits in pendingUri and only the permission
		// result can replay it.
		int hasPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		  //申请WRITE_EXTERNAL_STORAGE权限
		if(hasPermission != 0){//有权限没有通过，需要申请
			ActivityCompat.requestPermissions(CplWebViewActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		}else{
			String appUrl = reporter.getQueryParam(uri, "appUrl");
			uninstallMsg = reporter.getQueryParam(uri, "uninstallMsg");
			packageName = reporter.getQueryParam(uri, "packageName");
			isUninstall = reporter.getQueryParam(uri, "isuninstall");
			adId = reporter.getQueryParam(uri, "mAdid");
			// Uninstall is offered once per package. After an install or removal broadcast,
			// lastPackageName matches, so the open or download path is taken instead.
			if("1".equals(isUninstall) && !TextUtils.isEmpty(packageName)
					 && !packageName.equals(lastPackageName) && AppHelper.isInstalled(appContext, packageName)){
				uninstallDialog.show();
				reporter.reportActivity("removeClick", packageName, adId, pageUrl);
			}else if (AppHelper.isInstalled(appContext, packageName)) {
				AppHelper.openApp(appContext, packageName);
				reporter.reportActivity("cplopen", packageName, adId, pageUrl);
			}else {
				//下载文件路径
				downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+File.separator +"external_files"+File.separator;
				File file = new File(downloadPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				if("1".equals(reporter.getQueryParam(uri, "downloadtype"))){//市场应用
					AppHelper.openMarket(CplWebViewActivity.this, appUrl);
				}else{
					String fileName = "";
					if(!TextUtils.isEmpty(appUrl)){
						// The file name is the last path segment of appUrl, cut to its final 15
						// characters when longer than 16, with ".apk" appended unless the URL ends
						// with it. For example, "verylonggamename_v2.apk" (23 characters) becomes
						// "gamename_v2.apk".
						String[] split = appUrl.split("\\/");
						fileName = split[split.length-1];
						if(!TextUtils.isEmpty(fileName) && fileName.length()>16){
							fileName = fileName.substring(fileName.length()-15, fileName.length());
						}
						downloadPath +=fileName;
						if(!appUrl.endsWith(".apk")){
							downloadPath += ".apk";
						}
						
						Logger.debug("hyw", "filePath:"+downloadPath);
					}
					
					bottomLayout.setVisibility(View.VISIBLE);
					reporter.reportActivity("cpldown", packageName, adId, pageUrl);
					
					// The static URL set prevents a second downloader for a URL already in
					// progress. When the stored count for appUrl is below ten, any existing file
					// at the path is deleted first.
					if (!FileDownloader.downloadingUrls.contains(appUrl)) {//如果下载集合中不含有该地址，则执行下载任务
						int downloadCount = prefs.getInt(appUrl, 0);// 获取下载次数
						if(downloadCount<10){
							File file2 = new File(downloadPath);
							if(file2.exists()){
								file2.delete();
							}
						}
						downloader = new FileDownloader(appContext, appUrl, downloadPath, packageName);
						downloader.setListener(CplWebViewActivity.this);
						downloader.resume();
						// Marks the download as running, so the next tap on the progress text
						// pauses it.
						downloading = true;
					}
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		if(webView!=null && webView.canGoBack()){
			webView.goBack();
			// Going back in the page also hides the progress bar, which re-enables download links,
			// but the download keeps running.
			bottomLayout.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_progress){
			if (!downloading) {
				progressText.setText("暂停");
				if(downloader!=null){
					downloader.resume();
				}
			} else {
				if(downloader!=null){
					downloader.pause();
				}
				progressText.setText("下载");
			}
			// The flag flips after either branch, so the text always names the action the next tap
			// will take.
			downloading = !downloading;
		}else{
			onBackPressed();
		}
	}

	@Override
	public void onProgress(int progress, String extra) {
		// extra carries the package of the reporting download; progress for other packages is
		// ignored.
		if(packageName.equals(extra)){
			progressText.setText("当前进度 ："+progress+" %");
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void onComplete(String filePath) {
		Logger.debug("hyw", "onComplete filePath:"+filePath);
		// Hands the finished APK to the installer; the resulting install broadcast then reaches
		// PackageChangeReceiver.
		AppHelper.installApk(appContext, filePath);
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure() {
		Toast.makeText(CplWebViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
		bottomLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//反注册广播，避免内存泄漏
		unregisterReceiver(packageReceiver);
		// Matches the registerReceiver in initReceiverAndChrome. The downloader is paused and
		// stopped so it no longer calls back into this screen.
		if(downloader!=null){
			downloader.pause();
			downloader.stop();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
			// Request code 1 matches the call in handleDownloadUri, and a result of 0 is
			// PERMISSION_GRANTED, so the stored link is replayed.
			if(grantResults.length > 0 && grantResults[0] ==0){
				handleDownloadUri(pendingUri);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Package of the last install or removal seen for the current task. It suppresses repeat
	 * uninstall prompts.
	 */
	private String lastPackageName;
	/**
	 * Active while this screen is registered and acts only on the current packageName. An install
	 * reports state 1, records lastPackageName and deletes the downloaded APK; a removal reports
	 * state 2, records lastPackageName and sends a removeOk report.
	 */
	private class PackageChangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String packageName = intent.getDataString();
			Logger.debug("hyw", "MyAppInstallReceive:"+intent.getAction() +"  packageName:"+packageName);
			if(packageName !=null && packageName.length()>0 && packageName.contains("package:")){
				packageName = packageName.replace("package:", "");
			}
			if(!TextUtils.isEmpty(packageName) && packageName.equals(CplWebViewActivity.this.packageName)){
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					reporter.reportUninstall(adId, 1);
					lastPackageName = packageName;
					//检查到app第一次安装之后删除apk文件
					if(downloadPath != null){
						File file = new File(downloadPath);
						if(file.exists()){
							file.delete();
						}
					}
				} else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
					reporter.reportUninstall(adId, 2);
					lastPackageName = packageName;
					reporter.reportActivity("removeOk", CplWebViewActivity.this.packageName, adId, pageUrl);
				}
			}
		}
	}
}
