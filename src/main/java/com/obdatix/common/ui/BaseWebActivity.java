/*
 * Hosts an H5 page in a QtsWebView and connects it to native UI through a JS bridge. initView
 * reads the page address, share data and flags from the Intent extras and places the web view in
 * its container. It then calls initWebSettings, which either loads inline HTML or calls
 * initWebView to install the chrome client, web client, bridge handlers and download listener.
 * Bridge subscribers call back into the NativeUiListener methods, which change the title, share
 * button and right button on the UI thread and answer with a Gson-serialized ResponseMessage.
 * File-upload and login requests keep their callbacks in fields until onActivityResult completes
 * them, and onResume does the actual URL loading or reloading.
 */
package com.obdatix.common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.R;
import com.obdatix.common.constants.AppConstants;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.jsbridge.DispatchBridgeHandler;
import com.obdatix.common.jsbridge.DispatchHandler;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.jsbridge.QtsWebViewClient;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.jsbridge.bean.UserInfoBean;
import com.obdatix.common.jsbridge.handlerIm.BackWebViewSubscribe;
import com.obdatix.common.jsbridge.handlerIm.CloseWebViewSubscribe;
import com.obdatix.common.jsbridge.handlerIm.CommonJumpSubscribe;
import com.obdatix.common.jsbridge.handlerIm.CopyToClipBoardSubscribe;
import com.obdatix.common.jsbridge.handlerIm.DisplayAppHeadSubscribe;
import com.obdatix.common.jsbridge.handlerIm.GetStartEventSubscribe;
import com.obdatix.common.jsbridge.handlerIm.GetUserInfoSubScribe;
import com.obdatix.common.jsbridge.handlerIm.InitRightJumpSubscribe;
import com.obdatix.common.jsbridge.handlerIm.InitShareInfoSubscribe;
import com.obdatix.common.jsbridge.handlerIm.OpenSharePanelSubscribe;
import com.obdatix.common.jsbridge.handlerIm.SetNavTitleSubscribe;
import com.obdatix.common.jsbridge.handlerIm.SetStartEventSubscribe;
import com.obdatix.common.jsbridge.handlerIm.ShowLoginSubscribe;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ShareUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.common.util.share.PushNotificationSender;
import com.obdatix.common.util.share.ShareHelper;
import com.obdatix.jsbridge.JsBridgeClient;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

import java.io.File;
import java.util.List;

/**
 * H5页面Activity基类
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
@Route(path = "/common/baseweb")
public class BaseWebActivity<T extends BasePresenter2> extends AbsActivity<T> implements View.OnClickListener, NativeUiListener, QtsWebViewClient.WebViewClientListener, MvpView<T> {
    // Log tag, used only for the missing-photo error in onActivityResult.
    private static final String TAG = "BaseWeb";
    // Shared MATCH_PARENT params used to place a video view inside FullscreenHolder.
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // These codes tell apart the three results handled in onActivityResult; the album pick also
    // uses FILE_CHOOSER_REQUEST_CODE, so its result goes through the chooser branch.
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;
    public static final int LOGIN_REQUEST_CODE = 3;
    // Pending single-Uri callback from the openFileChooser variants; onActivityResult answers it
    // once and then clears it.
    private ValueCallback<Uri> uploadMessage;
    // Pending Uri-array callback from onShowFileChooser on API 21 and up; it is completed by
    // onActivityResult, the dialog dismiss listener or a camera denial, and nulled after each
    // answer.
    private ValueCallback<Uri[]> uploadMessageAboveL;
    // File returned by the last camera or album request; a TAKE_PHOTO result is delivered only
    // when this file exists on disk.
    private File photoFile;
    // While true, both the back key and the back button finish the activity instead of walking web
    // history; onPageStart sets it back to false.
    protected boolean isFirstPage = false;
    // Set by the refresh bridge message; onResume reloads the page while it is true.
    private boolean needReload = false;

    protected QtsWebView webView;

    // Stays null when inline content is loaded or the URL is missing, because only initWebView
    // creates it.
    private JsBridgeClient jsBridge;

    private View titleLayout;
    // Share fields start from the extras, and initShareInfo replaces them only with non-empty
    // values; shareLink has no extra, so onShareClicked uses url while it is empty.
    private String shareContent;
    private String shareTitle;
    private String shareImage;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView closeButton;
    private String shareLink;
    // Taken from "prdUrl", with "targetUrl" as fallback; onResume loads it while the web view has
    // no URL yet.
    private String url;
    private ProgressBar progressBar;
    // Video view handed over by onShowCustomView; non-null means full-screen playback is showing,
    // which showCustomView and the back key both check.
    private View customView;
    private FrameLayout fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Inline HTML from the "content" extra; when non-empty it is loaded directly and initWebView
    // is skipped.
    private String content;
    // Set in initView; onPageFinish logs the milliseconds elapsed since this moment.
    private long startTime;
    // Bridge callback waiting for the login screen opened by showLogin; it is answered under
    // LOGIN_REQUEST_CODE and is not cleared afterwards.
    private CallBackFunction pendingCallback;
    private LinearLayout webContainer;
    // Defaults to an empty string so that finish can call equals on it.
    private String from = "";
    // isFromPrivacy and isAd decide in finish whether the main screen is opened.
    private boolean isFromPrivacy;
    private boolean isAd;
    // Passed to ShareUtil with every share; initShareInfo overwrites it on each call.
    private boolean showCopyUrl = true;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_base_web;
    }

    @Override
    protected void initView() {
        startTime = System.currentTimeMillis();
        interactiveReported = true;
        titleLayout = findViewById(R.id.layTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        rightTextView = (TextView) findViewById(R.id.tvRight);
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        webContainer = (LinearLayout) findViewById(R.id.ll_webview_container);
        // The web view is built in code and added with MATCH_PARENT params; the container is
        // cleared first so this is its only child.
        webView = new QtsWebView(this);
        // Each new picture records an "onPageFinish" step and reports the measurement, the same as
        // onPageFinish does.
        webView.setPictureListener(new WebView.PictureListener() {

            @Override
            public void onNewPicture(WebView view, Picture picture) {
                pageSpeedMeter.recordStep("onPageFinish").report();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (webContainer != null) {
            webContainer.removeAllViews();
            webContainer.addView(webView, layoutParams);
        }
        // Every extra is optional; without a bundle, url, content and the share fields keep their
        // null defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // "prdUrl" wins; "targetUrl" is read only when "prdUrl" parses to null.
            url = BundleParser.parse(bundle, "prdUrl", null);
            if (url == null) {
                url = BundleParser.parse(bundle, "targetUrl", null);
            }
            shareTitle = BundleParser.parse(bundle, "shareTitle", null);
            isAd = BundleParser.parse(bundle, "isAd", false);
            shareContent = BundleParser.parse(bundle, "shareContent", "");
            shareImage = BundleParser.parse(bundle, "shareImage", "");
            from = BundleParser.parse(bundle, "from", "");
            content = BundleParser.parse(bundle, "content", "");
            isFromPrivacy = BundleParser.parse(bundle, "isFromPrivacy", false);
            // A push message in the extras sends a notification built from its type, its data id
            // as a string and its order number.
            PushMessageBean pushMessageBean = (PushMessageBean) bundle.getSerializable("PushMessageBean");
            if (pushMessageBean != null) {
                sendPushNotification(pushMessageBean);
            }
            // When the caller requests it, the company-pay notify flag is cleared and a "HOMEUPUI"
            // broadcast is sent.
            if (BundleParser.parse(bundle, "isShowHomePagePop", false)) {
                SPUtil.setCompanyPayNotify(BaseWebActivity.this, false);
                BroadcastUtil.sendBroad(this, "HOMEUPUI", null);
            }
        }
        // "visible" defaults to true, so the title bar is hidden only when the caller passes
        // false.
        if (bundle != null && !BundleParser.parse(bundle, "visible", true)) {
            setTitleVisibility(View.GONE);
        }
        // Share text from the extras shows the share button at once, which also hides the right
        // text view.
        if (!StringUtils.isEmpty(shareContent)) {
            showShareButton();
        }
        // The click listeners are attached after this call, so they are set even when
        // initWebSettings has just called finish.
        initWebSettings();
        shareButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // The share button and the right text use the same slot: showing one hides the other.
    private void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
    }

    // Applies the settings and then picks one path: inline HTML, an error toast for a missing URL,
    // or full bridge setup. The URL itself is loaded later, in onResume.
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//开启 DOM storage API功能
        settings.setBuiltInZoomControls(true);//设置显示缩放按钮
        settings.setSupportZoom(true);


        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//设置全屏加载
        settings.setGeolocationEnabled(true);

        settings.setDatabaseEnabled(true);//开启database storage API功能
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        // The default user agent gets getUserAgentSuffix() and a fixed version string appended to
        // it.
        settings.setUserAgentString(settings.getUserAgentString() + getUserAgentSuffix() + "4.35.0");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        settings.setTextSize(WebSettings.TextSize.NORMAL);//设置 字体默认缩放大小
        settings.setAppCacheEnabled(true);//启用或禁止使用应用程序缓存。

        settings.setAllowFileAccess(true);//设置允许访问文件数据
        webView.requestFocus();//触摸焦点起作用

        // 开启 Debug ，调试页面
        if (CommonAppInit.debugEnabled && android.os.Build.VERSION.SDK_INT >= 19)
            WebView.setWebContentsDebuggingEnabled(true);
        // On API 21 and up, mixed HTTP and HTTPS content loads in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        if (!StringUtils.isEmpty(content)) {
            // Inline HTML path: no chrome client, web client or bridge is installed in this case.
            webView.loadData(content, "text/html; charset=UTF-8", null);
        } else {
            if (StringUtils.isEmpty(url)) {
                // With neither content nor URL, the page cannot be shown, so a toast appears and
                // the activity closes.
                ToastUtils.showShortStr(getString(R.string.extras_error));
                finish();
            } else {
                initWebView();
            }
        }
    }

    /**
     * web上传文件及登录返回时回调
     *
     * @param requestCode 请求值
     * @param resultCode  响应值
     * @param data        回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On API 21 and up, parseResult turns resultCode and data into a Uri array, which is null
        // on cancel. The callback is cleared so it is never answered twice.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // 选择文件回调
            if (Build.VERSION.SDK_INT >= 21) {
                if (null != uploadMessageAboveL) {
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    uploadMessageAboveL.onReceiveValue(results);
                    uploadMessageAboveL = null;
                }
            } else {
                if (null != uploadMessage) {
                    // Before API 21, only an OK result that carries data yields a Uri; otherwise
                    // null is delivered, which WebView treats as a cancelled choice.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // The camera result is read from photoFile, not from the returned Intent; if the file
            // is missing, only an error is logged.
            if (null != photoFile && photoFile.exists()) {

                Uri result = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (null != uploadMessageAboveL) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                        uploadMessageAboveL = null;
                    }
                } else {
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                }
            } else {
                LogUtil.e(TAG, "file is not exist");
            }
        } else if (requestCode == LOGIN_REQUEST_CODE) {
            // After the login screen returns: if the user is now logged in, user info is sent; if
            // still logged out, code 4002 is sent with no data.
            if (!LogoutChecker.isLogout(this)) {
                if (pendingCallback != null) {
                    sendUserInfo(pendingCallback);
                }
            } else {
                if (pendingCallback != null) {
                    ResponseMessage<UserInfoBean> message = new ResponseMessage<>();
                    message.setCode(4002);
                    pendingCallback.onCallBack(MiscUtils.GsonString(message));
                }
            }
        }
    }

    // Forwards the push type, the data id as a string and the order number to the notification
    // sender.
    private void sendPushNotification(PushMessageBean pushMessageBean) {
        PushNotificationSender.getInstance().sendNotificationMsg(this,
                pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    /**
     * 初始化 web
     */
    private void initWebView() {
        // The chrome client handles full-screen video, the progress bar, file choosing and
        // geolocation prompts.
        webView.setWebChromeClient(new WebChromeClient() {
            // 选择框中的条目被点击后为true，关闭选择框时不再取消回调
            boolean itemSelected = false;

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size FrameLayout as the loading view for video.
                FrameLayout frameLayout = new FrameLayout(BaseWebActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            /**
             * 视频播放相关的方法
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            // Only calls super; the visible title is set through the bridge and setNTitle.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows the bar and sets its progress. For
                // example, 40 shows the bar at 40, and a later 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser overloads carry no @Override; they match the hidden chooser
            // callbacks that older WebView versions invoke. Each stores the callback in
            // uploadMessage before opening a picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                /*这个可以限制只选择图片*/
                i.setType("image/*");

                //图片接收的intent
                startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_REQUEST_CODE);
            }

            // Offers a two-item dialog: the first item opens the camera, the second the album.
            // There is no dismiss handling, so only onActivityResult answers the callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                ListDialogBuilder.factory.with(BaseWebActivity.this).withItemTexts("拍照", "我的相册")
                        .withItemClicks(v -> takePhotoAction(v), v -> pickPhotoAction(v)).show();
            }

            // Both helpers store the returned file in photoFile; the album pick uses
            // FILE_CHOOSER_REQUEST_CODE.
            final void takePhotoAction(View v) {
                photoFile = PhotoUtil.takePhoto(BaseWebActivity.this, TAKE_PHOTO_REQUEST_CODE);
            }

            final void pickPhotoAction(View v) {
                photoFile = PhotoUtil.takePhotoByLocal(BaseWebActivity.this, FILE_CHOOSER_REQUEST_CODE);
            }

            @TargetApi(21)
            @Override
            @RequiresApi(api = 21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null before
                // the new one takes its place.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = valueCallback;
                // Each item click sets itemSelected before the dialog closes. A dismissal that
                // follows a click only resets the flag and leaves the callback to
                // onActivityResult, while a dismissal without a click cancels with null. Returning
                // true tells WebView the app handles the chooser itself.
                ListDialogBuilder.factory.with(BaseWebActivity.this).withItemTexts("拍照", "我的相册")
                        .withItemClicks(v -> requestCameraPermission(v), v -> pickLocalPhoto(v)).withDismissListener(dialogInterface -> {
                    if (itemSelected) {
                        itemSelected = false;
                    } else {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }).show();
                return true;
            }

            // The camera opens only after the runtime permission is granted; a denial shows a
            // toast and cancels the pending callback with null.
            final void requestCameraPermission(View v) {
                itemSelected = true;
                requestRunPermission(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        photoFile = PhotoUtil.takePhoto(BaseWebActivity.this, TAKE_PHOTO_REQUEST_CODE);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showShortStr("请开启相机权限");
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }
                });


            }

            // Works like pickPhotoAction, but also marks an item as selected so the dismiss
            // listener does not cancel the callback.
            final void pickLocalPhoto(View v) {
                itemSelected = true;
                photoFile = PhotoUtil.takePhotoByLocal(BaseWebActivity.this, FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is allowed, and the grant is not kept, so each later request comes
                // back through this prompt.
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        // This activity is passed to QtsWebViewClient as a constructor argument and is also set as
        // its WebViewClientListener.
        QtsWebViewClient webViewClient = new QtsWebViewClient(webView, this);
        webViewClient.setListener(this);
        webView.setWebViewClient(webViewClient); // 设置 WebViewClient
        // 注入桥
        jsBridge = JsBridgeClient.inject(webView);
        webView.registerHandler("callNative", new DispatchHandler(jsBridge.getMessageDispatcher()));
        webView.setDefaultHandler(new DispatchBridgeHandler(jsBridge.getMessageDispatcher()));
        // This is the only subscriber that also receives the web view.
        jsBridge.subscribe(new BackWebViewSubscribe(this, webView));
        jsBridge.subscribe(new CloseWebViewSubscribe(this));//关闭当前webview
        jsBridge.subscribe(new DisplayAppHeadSubscribe(this));//控制顶部导航的显示与隐藏
        jsBridge.subscribe(new SetNavTitleSubscribe(this));//设置title
        jsBridge.subscribe(new GetUserInfoSubScribe(this));
        jsBridge.subscribe(new CopyToClipBoardSubscribe(this));//复制到剪切板
        jsBridge.subscribe(new InitShareInfoSubscribe(this));//分享内容
        jsBridge.subscribe(new OpenSharePanelSubscribe(this));
        jsBridge.subscribe(new InitRightJumpSubscribe(this));
        jsBridge.subscribe(new ShowLoginSubscribe(this));
        jsBridge.subscribe(new CommonJumpSubscribe(this));
        jsBridge.subscribe(new SetStartEventSubscribe(this));
        jsBridge.subscribe(new GetStartEventSubscribe(this));
        // A download URL is handed to an ACTION_VIEW intent; any exception from parsing or
        // starting the activity is caught and ignored.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) -> {
            try {
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        });
    }

    // Only one custom view can show at a time; a second one is ended right away through its
    // callback.
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder goes on top of the decor view, with its height set to the screen height.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new BaseWebActivity.FullscreenHolder(this);
        fullscreenHolder.addView(view, FULL_SCREEN_PARAMS);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = DensityUtil.getScreenHeight(this);
        decor.addView(fullscreenHolder, layoutParams);
        customView = view;
        // Passing false here turns the window's full-screen flag on.
        setFullScreen(false);
        customViewCallback = callback;
    }

    // Undoes showCustomView in reverse order and does nothing when no custom view is showing. It
    // calls onCustomViewHidden so WebView knows playback has left full screen.
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setFullScreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * true 时清除全屏标记，false 时设置全屏标记
     */
    private void setFullScreen(boolean enabled) {
        // The mask is always FLAG_FULLSCREEN, so only that bit changes: false sets flags to
        // FLAG_FULLSCREEN, and true sets 0, which clears it.
        int flag = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // The work is posted with runOnUiThread so view changes happen on the main thread; the reply
    // is a default ResponseMessage, sent after the change.
    @Override
    public void displayHead(DisplayHeadBean displayHeadBean, CallBackFunction responseMessage) {
        runOnUiThread(() -> {
            if (displayHeadBean.isShow()) {
                setTitleVisibility(View.VISIBLE);

            } else {
                setTitleVisibility(View.GONE);

            }
            responseMessage.onCallBack(MiscUtils.GsonString(new ResponseMessage<>()));
        });
    }

    @Override
    public void setNativeTitle(NativeTitleBean titleBean, CallBackFunction responseMessage) {
        // An empty title is answered with code -1 and a message, and the current title stays
        // unchanged.
        runOnUiThread(() -> {
            ResponseMessage<?> message = new ResponseMessage<>();
            if (!TextUtils.isEmpty(titleBean.getTitle())) {
                setTitle(titleBean.getTitle());
                responseMessage.onCallBack(MiscUtils.GsonString(message));
            } else {
                message.setCode(-1);
                message.setMsg("title为空");
                responseMessage.onCallBack(MiscUtils.GsonString(message));
            }
        });
    }

    @Override
    public void initShareInfo(ShareBean shareBean, CallBackFunction responseMessage) {
        // Only non-empty fields are overwritten, so a partial update keeps earlier values;
        // showCopyUrl is overwritten every time. isShowBtn shows the share button and hides the
        // right text, or hides the share button.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(shareBean.getImgUrl())) {
                shareImage = shareBean.getImgUrl();
            }
            if (!TextUtils.isEmpty(shareBean.getDesc())) {
                shareContent = shareBean.getDesc();
            }
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareTitle = shareBean.getTitle();
            }
            if (!TextUtils.isEmpty(shareBean.getLink())) {
                shareLink = shareBean.getLink();
            }
            showCopyUrl = shareBean.isShowCopyUrl();
            if (shareBean.isShowBtn()) {
                showShareButton();
                setRightVisible(View.GONE);
            } else {
                hideShareButton();
            }
            responseMessage.onCallBack(MiscUtils.GsonString(new ResponseMessage<>()));
        });
    }

    private void hideShareButton() {
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void openSharePannel(CallBackFunction responseMessage) {
        runOnUiThread(() -> {
            // Uses shareLink as it is, even when empty; the share button instead falls back to
            // url.
            ShareUtil.showShare(BaseWebActivity.this, shareImage, shareTitle, shareContent, shareLink, null, showCopyUrl);
            responseMessage.onCallBack(MiscUtils.GsonString(new ResponseMessage<>()));
        });
    }

    @Override
    public void initRightJump(JumpBean jumpBean, CallBackFunction responseMessage) {
        // A non-empty text turns the right view green and makes a tap open openJumpPage. isShowBtn
        // then decides visibility, and showing the right view hides the share button.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(jumpBean.getText())) {
                setRightTextColor(getResources().getColor(R.color.green_v46));
                setRightText(jumpBean.getText(), v -> openJumpPage(jumpBean, v));
            }
            if (jumpBean.isShowBtn()) {
                setRightVisible(View.VISIBLE);
                hideShareButton();
            } else {
                setRightVisible(View.GONE);
            }
            responseMessage.onCallBack(MiscUtils.GsonString(new ResponseMessage<>()));
        });
    }

    // Opens a new instance of this activity, with the jump URL passed as "prdUrl" and the text as
    // "title".
    final void openJumpPage(JumpBean jumpBean, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", StringUtils.getNonNUllString(jumpBean.getText()));
        bundle.putString("prdUrl", jumpBean.getUrl());
        ActivityHelper.startActivity(BaseWebActivity.this, BaseWebActivity.class, bundle);
    }


    // Replaces the listener set in initView, so taps on the right text now go to the given
    // listener.
    private void setRightText(String text, View.OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(listener);
    }

    // Applies the same share-button rule as initShareInfo, without changing any share data.
    @Override
    public void disPlayShareBtn(DisplayHeadBean displayHeadBean, CallBackFunction responseMessage) {
        runOnUiThread(() -> {
            if (displayHeadBean.isShow()) {
                showShareButton();
                setRightVisible(View.GONE);
            } else {
                hideShareButton();
            }
            responseMessage.onCallBack(MiscUtils.GsonString(new ResponseMessage<>()));
        });
    }

    @Override
    public void showLogin(CallBackFunction responseMessage) {
        // When logged out, the callback is parked and the login route opens for a result under
        // LOGIN_REQUEST_CODE; otherwise the reply goes out at once.
        if (LogoutChecker.isLogout(this)) {
            pendingCallback = responseMessage;
            RouteBuilder.newInstance("/login/login").navigation(this, LOGIN_REQUEST_CODE);
        } else {
            sendUserInfo(responseMessage);
        }
    }

    // Builds a code-0 response holding the token, device id, location, city id, JWT and user id
    // read from local storage; showLogin and the login result both use it.
    private void sendUserInfo(CallBackFunction responseMessage) {
        ResponseMessage<UserInfoBean> message = new ResponseMessage<>();
        message.setCode(0);
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAppKey(ShareHelper.SHARE_BASE_URL);
        userInfoBean.setToken(DBUtil.getToken(this));
        userInfoBean.setDeviceId(ApiSignUtil.getIMEI(this));
        userInfoBean.setTownName(SPUtil.getLocationCity(this));
        userInfoBean.setVersion("4.35.0");
        userInfoBean.setTownId(DBUtil.getCityId(this));
        userInfoBean.setLongitude(SPUtil.getLongitude(this));
        userInfoBean.setLatitude(SPUtil.getLatitude(this));
        userInfoBean.setJwtToken(DBUtil.getJwt(this));
        userInfoBean.setUserId(DBUtil.getUserId(this));
        message.setData(userInfoBean);
        responseMessage.onCallBack(MiscUtils.GsonString(message));
    }

    @Override
    public void refresh(RefreshBean refresh) {
        // Only stores the flag; it takes effect on the next onResume, and it stays set, so each
        // later resume reloads the page.
        needReload = refresh.refresh;
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap facIcon) {
        // Any page start clears isFirstPage, so after the first navigation the back key walks web
        // history.
        isFirstPage = false;
        pageSpeedMeter.recordStep("onPageStart");
    }

    @Override
    public void onPageFinish() {
        // Logs the milliseconds since initView at error level under the "WebActivity" tag.
        Log.e("WebActivity", System.currentTimeMillis() - startTime + "");
        pageSpeedMeter.recordStep("onPageFinish").report();
    }



    /**
     * H5 打电话
     */
    @Override
    public void onCallPhone(String phone) {
        callPhone(phone);
    }

    @Override
    public void setNTitle(String title) {
        setTitle(title);
    }

    // Empty titles are ignored; occurrences of a fixed literal in the text are replaced with the
    // app_name resource.
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title.replace("示例平台", getString(R.string.app_name)));
        }
    }

    @Override
    public void finish() {
        // && binds tighter than ||, so this reads (!isFromPrivacy && !mainActivityCreated) ||
        // isAd. With isAd true, the main screen always opens. Otherwise one of the three "from"
        // tags sets RESULT_OK, and super.finish always runs.
        if (!isFromPrivacy && !AppConstants.mainActivityCreated || isAd) {
            RouteBuilder.newInstance("/main/mainfragment").navigation(this);
        } else if (from.equals("userresume_zm") || from.equals("homeme_zm") || from.equals("homeme_qtbao")) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // The first resume after initView finds no URL and loads url; later resumes reload
            // only while needReload is set.
            if (StringUtils.isEmpty(webView.getUrl())) {
                webView.loadUrl(url);
            } else if (needReload) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The broadcast is sent on every destroy, before the web view is released.
        BroadcastUtil.sendBroad(BaseWebActivity.this, "NEW_USER_TAST_FINISH", null);
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        // The web view is detached from its parent, its clients are cleared, and it is destroyed.
        // Setting the field to null makes the null checks in onResume skip it.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }


    // The string is parsed as a Uri as it is; no "tel:" prefix is added.
    protected void callPhone(String phoneNumber) {
        Uri uri = Uri.parse(phoneNumber);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    private void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    private void onShareClicked(View v) {
        if (!StringUtils.isEmpty(shareContent)) {
            if (StringUtils.isEmpty(shareLink)) {
                ShareUtil.showShare(BaseWebActivity.this, shareImage, shareTitle, shareContent, url, false, showCopyUrl);
            } else {
                ShareUtil.showShare(BaseWebActivity.this, shareImage, shareTitle, shareContent, shareLink, false, showCopyUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        // Views are matched by reference. The back button finishes on the first page; otherwise it
        // goes back in history, or finishes when there is none.
        if (v == shareButton) {
            onShareClicked(v);
        } else if (v == backButton) {
            if (isFirstPage) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press while isFirstPage is true finishes without consuming the event. The back
        // key closes a custom view first, then walks history, then finishes, and is consumed.
        // Other keys return false, and super.onKeyDown is never called.
        boolean ret = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFirstPage) {
                finish();
            } else {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (customView != null) {
                            hideCustomView();
                        } else {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                        ret = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    // Subclasses can override this to change the suffix that initWebSettings appends to the user
    // agent.
    protected String getUserAgentSuffix() {
        return "-qtsapp-student-android-";
    }

    // Sets the right text color; initRightJump uses it to turn the text green.
    public void setRightTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightVisible(int visible) {
        rightTextView.setVisibility(visible);
    }

    // Black full-screen container for video; onTouchEvent returns true, so touches that reach it
    // are consumed and not passed to the page underneath.
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

    }

}
