/*
 * Runs a guided three-step web task whose parameters arrive as the serializable extra JS_PARAMS. A
 * click is reported first, then the task URL loads. Each time a page starts loading, the step is
 * chosen: S1 by default, S2 when the host is one of two search hosts, and S3 for any later
 * non-search page once a search page has been seen. The tip text shows that step's guide. Before
 * S3 a monitor report is posted, and its callback schedules a step-finish report through the
 * handler; S3 posts one final monitor. In S3 the first drag starts a countdown whose end reports
 * completion and shows a reward dialog.
 */
package com.drabevia.sdk.mdsdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;
import com.drabevia.sdk.mdsdk.model.JsAdModel;
import com.drabevia.sdk.mdsdk.model.JsParamsBean;
import com.drabevia.sdk.mdsdk.model.TaskGuideBen;
import com.drabevia.sdk.mdsdk.shouguan.RewardDialog;

public class JsWebActivity extends BaseActivity {

    /**
     * Static, so the inner callbacks and timer all read the same object; onCreate replaces it from
     * the intent on every launch.
     */
    public static JsParamsBean jsParams;
    private WebView webView;
    private MdTitleBar titleBar;
    private TextView tipText;
    private ProgressBar progressBar;

    private TaskGuideBen taskGuide;
    private JsAdModel taskHelper;
    /**
     * Set once a search-host page starts loading and never cleared, which is what turns every
     * later non-search page into S3.
     */
    private boolean searchLanded;

    private int progressCount;
    private TaskCountDownTimer countTimer;
    /**
     * Seconds, not milliseconds: the timer gets duration * 1000 ms with a 1000 ms tick, and the
     * progress bar max is duration, so one tick fills one unit.
     */
    private int duration;
    private boolean touchStarted;
    private boolean s3Reached;
    private String originalDomain;
    private boolean monitorStarted;
    private boolean finalMonitorSent;
    private boolean s3MonitorSent;
    /**
     * Message what == 1 carries a reportId and arrives only after the delay the monitor callback
     * asked for.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                // 上报
                taskHelper.posTaskStepFinish(jsParams, (String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);
        jsParams = (JsParamsBean) getIntent().getSerializableExtra("JS_PARAMS");
        // 上报点击
        JsAdModel clickAdModel = new JsAdModel(this);
        clickAdModel.posTaskClick(jsParams);
        initViews();
        taskHelper = new JsAdModel(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("hyw", "onPageStarted:" + url);
                // Any step-finish report still waiting is dropped, so a step is reported only if
                // no new page starts before its delay runs out.
                handler.removeCallbacksAndMessages(null);
                // Every page start resets to S1; the branches below overwrite it for search pages
                // and for pages after a search.
                jsParams.setStep("S1");
                taskGuide = jsParams.getS1();
                if (isSearchEngineUrl(url)) {
                    // 搜索页
                    searchLanded = true;
                    jsParams.setStep("S2");
                    taskGuide = jsParams.getS2();
                } else if (searchLanded) {
                    jsParams.setStep("S3");
                    s3Reached = true;
                    taskGuide = jsParams.getS3();
                    // Only S3 sets duration, so the touch timer never has a value before a
                    // post-search page has started.
                    duration = taskGuide.getDuration();
                    Logger.debug("hyw", "duration:" + duration);
                }
                tipText.setText(taskGuide.getTaskGuide());
                if (!s3Reached) {
                    // Trace: the first S1 page posts (monitorStarted was false); further S1 pages
                    // are skipped; the first search page posts and sets s3MonitorSent; later
                    // search pages are skipped. That gives at most two monitor posts before S3.
                    if (!monitorStarted || searchLanded) {
                        if (!s3MonitorSent) {
                            monitorStarted = true;
                            taskHelper.posTakMonitor(jsParams, new ReportCallback() {

                                @Override
                                public void onReport(String reportId, int duration) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    msg.obj = reportId;
                                    Logger.debug("hyw", "reportId:" + reportId + "  duration:" + duration);
                                    // The callback's duration is used directly as the delay in
                                    // milliseconds.
                                    handler.sendMessageDelayed(msg, duration);
                                }
                            });
                            if (searchLanded && !s3MonitorSent) {
                                s3MonitorSent = true;
                            }
                        }
                    }
                } else {
                    // Posted once, with no callback, so no step-finish report is scheduled for the
                    // landing page.
                    if (!finalMonitorSent) {
                        finalMonitorSent = true;
                        // 任务落地页，再次出发任务查询
                        taskHelper.posTakMonitor(jsParams, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void initViews() {
        titleBar = (MdTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText(" ");
        // 文本
        tipText = (TextView) findViewById(R.id.tv_prompt);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_js);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        String url = jsParams.getUrl();
        webView.loadUrl(url);
        originalDomain = extractHost(url);
        Logger.debug("hyw", "mOriginalDomain:" + originalDomain);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE counts, so a plain tap does not start the timer, and
                // touchStarted plus the null check allow a single timer per activity.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (s3Reached && !touchStarted) {
                        touchStarted = true;
                        if (countTimer == null) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setMax(duration);
                            progressCount = 0;
                            // Example: duration 30 gives a 30000 ms countdown ticking roughly each
                            // second, with the progress bar max at 30.
                            countTimer = new TaskCountDownTimer(duration * 1000, 1000);
                            countTimer.start();
                            Logger.debug("hyw", "mTimeCount start");
                        }
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling still works.
                return false;
            }
        });

    }

    public static boolean isSearchEngineUrl(String url) {
        String domain = extractHost(url);
        return "m.baidu.com".equals(domain) || "service.epro.sogou.com".equals
                (domain);
    }

    /**
     * Returns "" for a null, empty or non-"http"-prefixed string; the prefix test also admits
     * https. Parse errors are swallowed, and getHost can return null when the URL has no host
     * part.
     */
    public static String extractHost(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
                host = uri.getHost();
            } catch (Exception e) {
            }
        }
        return host;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (searchLanded) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending step reports and the countdown are stopped so neither touches views or reports
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }

    }

    public interface ReportCallback {
        /**
         * reportId identifies the report; duration is the delay, in milliseconds, before the
         * step-finish report.
         */
        void onReport(String reportId, int duration);
    }

    class TaskCountDownTimer extends CountDownTimer {

        public TaskCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // onFinish advances the progress bar one more unit before reporting completion.
            progressBar.setProgress(++progressCount);
            tipText.setText("任务已完成");
            // 触发任务完成逻辑
            taskHelper.posTaskFinish(jsParams, new ReportCallback() {
                @Override
                public void onReport(String reportId, int duration) {
                    // The handler was created on the main thread during construction, so posting
                    // to it runs the dialog there whatever thread delivers the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            new RewardDialog(JsWebActivity.this, null).show(jsParams.getPrice());
                        }
                    });
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            progressBar.setProgress(++progressCount);
            Logger.debug("hyw", "mCount:" + progressCount);
        }
    }

}
