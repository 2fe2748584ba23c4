package com.drabevia.sdk.mdsdk.shouguan;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mdsdk.BaseActivity;
import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;

public class ShouGuanWebActivity extends BaseActivity{
    private WebView webView;
    private MdTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_guan_web);
        initWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("hyw", "url:" + url);
                if (url == null) {
                    return false;
                } else {
                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto://") //邮箱
                                || url.startsWith("tel://")//电话
                                || url.startsWith("dianping://")//大众点评
                                || url.startsWith("tbopen://")
                                || url.startsWith("openapp.jdmobile://")
                                || url.startsWith("tmast://")
                        ) {
                            //如果以上面几种开头则跳转到其他应用
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                    }
                    view.loadUrl(url);
                    return true;
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时不继续加载
            }
        });
    }
    private void initWebView(){
        titleBar = (MdTitleBar)findViewById(R.id.titlebar);
        titleBar.setTitleText("");
        webView = (WebView) findViewById(R.id.web_shouguan);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if(Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        Log.e("hyw", "ShouGuanWebActivity:" + getIntent().getStringExtra("URL"));
        webView.loadUrl(getIntent().getStringExtra("URL"));


    }
}
