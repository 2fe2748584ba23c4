/*
 * A web container set up from intent extras: URL, TITLE, isDetailPage, isServicePage and several
 * task values. It exposes itself to page script as "tbs", whose tbsItemClick stores the package
 * list, duration, domain and ad key into fields. Links with the scheme "mdtec" are swallowed and
 * mark that an item was clicked; other links are recorded in lastUrl. Unless isServicePage is set,
 * each resume reloads the start URL, and Back after an item click reloads it instead of leaving.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;

public class ServiceWebActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private boolean isServicePage;
    private boolean hasClickedItem;
    private boolean isDetailPage;
    private ProgressBar progressBar;
    private MdTitleBar titleBar;
    private String content;
    private String domain;
    private String adKey;
    private String lastUrl;
    private Handler handler;
    private String packageName;
    private String packageList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_tbs_web);
        initViews();
        initHandler();
        initWebClients();
    }

    private void initViews() {

        titleBar = (MdTitleBar) findViewById(R.id.titlebar);

        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        } else {
            // Concatenation turns a null setting into the text "null".
            titleBar.setTitleText("" + MdAdManager.getInstance(this).getValue("metec_tbs_title"));
        }

        titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_tbs);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page script can call this activity's @JavascriptInterface methods under the name tbs.
        webView.addJavascriptInterface(this, "tbs");
        if (Build.VERSION.SDK_INT >= 21) {
            // cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            // Lets an https page load http sub-resources in the WebView's compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        isDetailPage = intent.getBooleanExtra("isDetailPage", false);
        isServicePage = getIntent().getBooleanExtra("isServicePage", false);
        if (isServicePage) {
             titleBar.setKKZFeedbackVisible(View.GONE);

        }
        content = intent.getStringExtra("content");
        domain = intent.getStringExtra("domain");
        adKey = intent.getStringExtra("adkey");
        packageList = intent.getStringExtra("mPackageList");
        Logger.info("TbsWebActivity", "url:" + url);
        webView.loadUrl(url);
        if (isDetailPage) {
            prepareDetailPage();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    }

    /**
     * JavaScript bridge calls arrive on a WebView background thread, not the UI thread, so these
     * fields are written off the main thread; "" + pn stores "null" for a null argument.
     */
    @JavascriptInterface
    public void tbsItemClick(String pn, String duration, final String domain, final String
            adkey) {
        Log.e("hyw", "tbsItemClick:" + pn);
        this.packageList = "" + pn;
        this.content = duration;
        this.domain = domain;
        this.adKey = adkey;
    }


    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }


    private void prepareDetailPage() {
    }

    private void initWebClients() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("TbsWebActivity", "shouldOverrideUrlLoading:" + url);
                // Default true: on a non-detail page every http link is swallowed and only lastUrl
                // changes, while detail pages let the WebView navigate.
                boolean flag = true;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!scheme.equals("mdtec")) {
                    lastUrl = url;
                    if (isDetailPage) {

                        flag = super.shouldOverrideUrlLoading(view, lastUrl);
                    }

                } else {
                    // Any mdtec link sets this, whatever its host, which changes how Back behaves
                    // later.
                    hasClickedItem = true;
                    if ("tbsItemClick".equals(uri.getHost())) {
                        Log.e("hyw", "mPackageName:" + packageName);
                    } else if ("showDialog".equals(uri.getHost())) {

                    } else if ("itemHaveClicked".equals(uri.getHost())) {

                    }
                    Log.e("tbsItemClick", "lastUrl:" + lastUrl);
                }
                return flag;
            }
        });
        if (isDetailPage) {
            enableDetailControls();
            enableDetailFeatures();
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbacks = filePathCallback;
                ServiceWebActivity.this.openFileChooser();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so each new load
                // redisplays it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so non-service pages load url here as well as in
        // initViews, and again on every return to the activity.
        if (!isServicePage) {
            webView.loadUrl(url);
        }
    }

    private void enableDetailFeatures() {}

    private void enableDetailControls() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        if (isDetailPage) {
            super.onBackPressed();
        } else {
            // After an mdtec click on a list page, Back reloads the start URL instead of leaving;
            // clearing the flag makes the next Back exit if no new click occurs.
            if (webView != null && webView.canGoBack() && hasClickedItem) {
                hasClickedItem = false;
                webView.loadUrl(url);
            } else {
                super.onBackPressed();
            }
        }
    }
}
