/*
 * Hosts the web page for a screenshot task, titled from the TITLE extra or a default, and loads
 * the webview_url extra. Links with the scheme "mdtec" act as commands instead of navigating.
 * jumpNewPage opens another instance of this activity on the http(s) URL after "pageUrl=".
 * finishPage broadcasts FINISH_ACTIVITY, which every live instance's receiver answers by
 * finishing, so the whole chain of pages closes together. The page's file-chooser requests are
 * handed to the base activity through uploadCallbacks and openFileChooser.
 */
package com.drabevia.sdk.mdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;


public class ScreenShotWebViewActivity extends BaseActivity {

    private MdTitleBar titleBar;
    private WebView webView;
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_web_view);
        titleBar = (MdTitleBar) findViewById(R.id.titlebar);
        String title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = "截图任务";
        }
        titleBar.setTitleText(title);
        SharedPreferences share = getSharedPreferences(Constants.SP_NAME, MODE_PRIVATE);
        share.getString("COLOR", "#2f3f9e");
        titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        String url = getIntent().getStringExtra("webview_url");
        Log.e("hyw", "webview_url:" + url);
        webView.loadUrl(url);

        initWebViews();
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTIVITY");
        // Registered here and unregistered in onDestroy; the two must stay paired for each
        // instance.
        registerReceiver(finishReceiver, filter);

    }

    private void initWebViews() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.warn("hyw", "shouldOverrideUrlLoading url:" + url);
                // Stays true for mdtec links, so the WebView never loads them itself.
                boolean flag = true;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!scheme.equals("mdtec")) {
                    flag = super.shouldOverrideUrlLoading(view, url);
                } else {
                    if (url.contains("jumpNewPage")) {
                        String jumpUrl = url.split("pageUrl=").length > 1 ? url.split("pageUrl=")[1] : url;
                        String jumpScheme = Uri.parse(jumpUrl).getScheme();
                        if ("http".equalsIgnoreCase(jumpScheme) || "https".equalsIgnoreCase(jumpScheme)) {
                            Intent intent = new Intent(ScreenShotWebViewActivity.this, ScreenShotWebViewActivity.class);
                            intent.putExtra("webview_url", jumpUrl);
                            // The title comes from the mdtec link's own query, not from the jump
                            // target.
                            if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                                String title = uri.getQueryParameter("title");
                                intent.putExtra("TITLE", "" + title);
                            }
                            startActivity(intent);
                        } else {
                            Logger.warn("hyw", "jumpNewPage ignored url:" + jumpUrl);
                        }

                    } else if (url.contains("finishPage")) {
                        Intent intent = new Intent();
                        intent.setAction("FINISH_ACTIVITY");
                        // The broadcast also reaches this instance, so the sender finishes along
                        // with every other open instance.
                        sendBroadcast(intent);
                    }
                }
                return flag;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled, so the stored callback
                // must later receive a result or null.
                uploadCallbacks = filePathCallback;
                ScreenShotWebViewActivity.this.openFileChooser();
                return true;
            }
        });
    }

    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FINISH_ACTIVITY")){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
