package com.drabevia.sdk.mdsdk.shouguan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.download.Logger;


public class VideoWebview extends Activity {

    private WebView webView;

    // 记录视频开始播放的时间和持续时长
    private long startTime;
    private int duration; // 视频时长（秒）
    private int playedSeconds; // 已播放时间（秒）
    private boolean submitted; // 是否已提交任务
    private boolean clicked;
    // 定时器Handler
    private Handler timerHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg){
            super.dispatchMessage(msg);
            if(msg.what == 1){
                playedSeconds++;
                // 检查是否达到视频时长 ，没达到就一直延时发送自己
                if(playedSeconds == duration && !submitted){
                    submitted = true;
                    Intent intent = new Intent();
                    intent.setAction("SUBMIT_TASK");
                    intent.putExtra("DIASPLAY_TIME", playedSeconds);
                    LocalBroadcastManager.getInstance(VideoWebview.this).sendBroadcast(intent);
                }else {
                    this.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_webview);
        webView = (WebView)findViewById(R.id.video_webview);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if(Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        String url = getIntent().getStringExtra("video_url");
        duration = getIntent().getIntExtra("DURATION_H5", 0);
        // 初始化已播放时间
        playedSeconds = 0;
        Logger.debug("hyw", "url:" + url + "  durationH5:" + duration);
        if(Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(0);
        }
        if(Build.VERSION.SDK_INT >= 17){
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(url);
        setupWebViewClient();
        // 记录开始时间
        startTime = System.currentTimeMillis();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        submitted = false;
    }

    // 设置WebViewClient来处理页面发出的 mdtec:// 回调
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlstr) {
                Logger.debug("hyw", "shouldOverrideUrlLoading url:" + urlstr);
                boolean override = true;
                Uri uri = Uri.parse(urlstr);
                if (uri.getScheme().equals("mdtec")) {
                    if ("finishVideoPage".equals(uri.getHost())) {
                        VideoWebview.this.finish();
                    }else if("SGTaskReportOnClick".equals(uri.getHost())){
                        Intent intent = new Intent();
                        String jsUrl = urlstr;
                        intent.putExtra("JS_URL_H5", jsUrl);
                        String fromClose = getUrlParam(uri, "fromClose");
                        intent.putExtra("fromClose", fromClose);
                        // 回传视频播放进度（秒）
                        int finalSeconds = playedSeconds;
                        intent.putExtra("DIASPLAY_TIME", finalSeconds);
                        intent.putExtra("isHaveClick", clicked);
                        clicked = true;
                        intent.setAction("DOWNLOAD_H5");
                        LocalBroadcastManager.getInstance(VideoWebview.this).sendBroadcast(intent);
                    }else if("jumpNewPage".equals(uri.getHost())){
                        String pagUrl = getUrlParam(uri, "pagUrl");
                        String pagScheme = Uri.parse(pagUrl).getScheme();
                        if ("http".equalsIgnoreCase(pagScheme) || "https".equalsIgnoreCase(pagScheme)) {
                            Intent intent = new Intent(VideoWebview.this,ShouGuanWebActivity.class);
                            intent.putExtra("URL", pagUrl);
                            VideoWebview.this.startActivity(intent);
                        }

                        Intent intent2 = new Intent();
                        intent2.setAction("jumpNewPage");
                        String fromClose = getUrlParam(uri, "fromClose");
                        intent2.putExtra("fromClose", fromClose);
                        LocalBroadcastManager.getInstance(VideoWebview.this).sendBroadcast(intent2);
                    }
                }
                else
                {
                    override = super.shouldOverrideUrlLoading(view, urlstr);
                }
                return override;
            }
        });
    }
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        intent.setAction("VIDEO_CLOSE");
        sendBroadcast(intent);
    }
    @Override
    public void onBackPressed() {
        // 禁用返回键，保持全屏状态
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        timerHandler.removeCallbacksAndMessages(null);
    }

    private void resumeVideo() {
        if(Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:videoStart()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logValue(value);
                }

                public void logValue(String value) {
                    Logger.verbose("hyw", "value:" + value);
                }
            });
        }
        else webView.loadUrl("javascript:videoStart()");
    }
    private void pauseVideo() {
        if(Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:videoPause()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logValue(value);
                }

                public void logValue(String value) {
                    Logger.verbose("hyw", "value:" + value);
                }
            });
        }
        else webView.loadUrl("javascript:videoPause()");
    }
    public String getUrlParam(Uri uri, String key) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
