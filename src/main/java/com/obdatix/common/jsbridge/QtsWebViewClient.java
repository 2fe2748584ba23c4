/*
 * Bridge-aware WebViewClient that forwards page start, page title and finish, and phone links to
 * an optional listener. It sends the weixin pay and alipay URL schemes to external apps through
 * the Activity. Other URLs have stray percent signs and plus signs escaped before the bridge's own
 * handling. SSL errors cancel the load and show an explanatory dialog while the Activity is alive.
 */
package com.obdatix.common.jsbridge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.log.LogUtil;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * js 相关客户端
 */

public class QtsWebViewClient extends BridgeWebViewClient {
    private static final String TAG = QtsWebViewClient.class.getSimpleName();
    /**
     * The Activity launches external intents and hosts the SSL dialog; webView is the same view
     * passed to the bridge base class.
     */
    private Activity activity;
    private WebViewClientListener listener;
    private WebView webView;

    public QtsWebViewClient(BridgeWebView webView, Activity activity) {
        super(webView);
        this.webView = webView;
        this.activity = activity;
    }

    public interface WebViewClientListener {
        void setNTitle(String title);

        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinish();

        void onCallPhone(String tel);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null)
            listener.onPageStart(view, url, favicon);
        LogUtil.d(TAG, "--->onPageStarted \nUrl=" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reads the title from the stored webView, not the view argument. When the title is empty,
        // neither setNTitle nor onPageFinish fires.
        if (!StringUtils.isEmpty(webView.getTitle())) {
            if (listener != null) {
                listener.setNTitle(webView.getTitle());
                listener.onPageFinish();
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true tells the WebView the URL was handled here and must not be loaded in the page.
        boolean defaultLoadding;
        // The full URL, prefix included, goes to onCallPhone. It is consumed even when no listener
        // is set.
        if (url.startsWith("tel:")) { //打电话
            if (listener != null)
                listener.onCallPhone(url);
            defaultLoadding = true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            // Handed to whichever app handles the scheme via ACTION_VIEW.
            Intent aliIntent = new Intent();
            aliIntent.setAction(Intent.ACTION_VIEW);
            aliIntent.setData(Uri.parse(url));
            activity.startActivity(aliIntent);
            defaultLoadding = true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent alIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(alIntent);
                defaultLoadding = true;
            } catch (Exception e) {
                defaultLoadding = super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            // Example: "q=5%+x%20" becomes "q=5%25%2Bx%20". A % not followed by two hex digits
            // becomes %25, then every + becomes %2B, and existing escapes are kept.
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"); //转义url中未编码的%
            url = url.replaceAll("\\+", "%2B");//转义url中的+
            defaultLoadding = super.shouldOverrideUrlLoading(view, url);
        }
        return defaultLoadding;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.d(TAG, "--->onPageStarted \nfailingUrl=" + failingUrl +
                "\nerrorCode=" + errorCode +
                "\ndescription=" + description);
    }

    /**
     * 重写WebViewClient 的 onReceivedSslError 方法如果碰到SSL证书错误，取消加载并给出错误提示
     *
     */
    @Override
    public void onReceivedSslError(WebView view,
                                   final SslErrorHandler handler, SslError error) {
        // Cancelling first means the page never loads past a certificate error; the dialog only
        // informs.
        handler.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = "SSL证书错误。";
        // Codes not listed keep the general message.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "证书颁发机构不受信任，";
                break;
            case SslError.SSL_EXPIRED:
                message = "证书已过期，";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "证书主机名称不匹配，";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "证书尚未生效，";
                break;
            case SslError.SSL_DATE_INVALID:
                message = "证书的日期无效，";
                break;
        }
        builder.setTitle("SSL证书错误");
        builder.setMessage(message);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewEventTracker.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Showing a dialog on a finishing or destroyed Activity would fail, so it is skipped then;
        // the load stays cancelled either way.
        if(!activity.isFinishing() && !activity.isDestroyed()){
            dialog.show();
        }
    }

    public void setListener(WebViewClientListener listener) {
        this.listener = listener;
    }
}
