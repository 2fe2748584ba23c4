/*
 * Shows a news page in an embedded web view as a timed reading task, filling a progress bar while
 * the user reads and reporting completion through the presenter. After the view is created, the
 * task is claimed straight away, or after a login-success broadcast if the user is logged out.
 * receiveSuccess then sets isTaskReceived, and from then on each scroll or click callback from the
 * page animates one more step of progress. When the bar reaches MAX_PROGRESS, completeTask is sent
 * and isTaskReceived is cleared. Leaving while the task is still in progress opens a popup whose
 * back button releases the task.
 */
package com.obdatix.customer.task.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.jsbridge.NativeUiListener;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.jsbridge.QtsWebViewClient;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.share.ShareHelper;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.TaskApplication;
import com.obdatix.customer.task.component.TaskWebViewClient;
import com.obdatix.customer.task.component.popupwindow.NewsBackWindow;
import com.obdatix.customer.task.contract.TaskCompleteContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.presenter.TaskActionPresenter;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

public class TaskNewsDetailFragment extends AbsFragment<TaskCompleteContract.Presenter> implements View.OnClickListener
    , QtsWebView.WebViewListener, NativeUiListener, QtsWebViewClient.WebViewClientListener, TaskCompleteContract.View2 {
  /**
   * Upper bound of the task progress bar; animateProgress caps every step at this value and
   * completes the task when it is reached.
   */
  private static final int MAX_PROGRESS =  1000;
  private static final String TAG10 = TaskNewsDetailFragment.class.getSimpleName();
  /**------- view------*/
  private View rootView;
  private ImageView receiveIcon;
  private TextView desView;
  private TextView tipsView;
  private ProgressBar taskProgressBar;
  /**title*/
  private View layTitle;
  private ImageView ivBack;
  private TextView tvTitle;
  private ImageView ivClose;
  private ProgressBar webProgressBar;
  private LinearLayout webContainer;
  protected QtsWebView webView;
    /**-------var--------*/
  private TaskDetailSecBean taskBean;
  private String externalUrl;
  private int playTime;
  protected boolean isWebPageLoaded = false;
  private NewsBackWindow backWindow;
  private long startTime;
  private ValueAnimator progressAnimator;
  private boolean isAnimating;
  private boolean isTaskReceived = false;
  private int taskBasePosition;
  private TaskReceiver receiver;

  /**
   * Packs the task under the class's simple-name key and the list position under
   * "taskBasePosition"; onCreateView reads both back, with the position defaulting to -1.
   */
  public static Fragment getInstance(TaskDetailSecBean item, int position) {
    TaskNewsDetailFragment fragment = new TaskNewsDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(TAG10, item);
    bundle.putInt("taskBasePosition", position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (getArguments() != null) {
      taskBean = (TaskDetailSecBean) getArguments().getSerializable(TAG10);
      taskBasePosition = getArguments().getInt("taskBasePosition", -1);
    }
    return inflater.inflate(R.layout.fragment_news_detail, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a task bean there is nothing to show, so the host activity is closed instead of
    // building views.
    if (taskBean == null) {
      ToastUtils.showShortStr("数据异常");
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else {
      // The new presenter is not kept here; later calls go through the inherited presenter field.
      new TaskActionPresenter(this);
      initViews(view);
      // A logged-out user is sent to login first, and the receiver registered here claims the task
      // once login succeeds; onDestroy unregisters it only if it was registered.
      if (LogoutChecker.isLogout(getContext())) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_LOGIN_SUCCESS");
        receiver = new TaskReceiver();
        getContext().registerReceiver(receiver, filter);
        ToastUtils.showShortStr(R.string.should_login);
        RouteBuilder.newInstance("/login/login").navigation(getContext());
      } else {
        presenter.receiveTask(taskBean.taskBaseId);
      }
    }
  }

  @Override
  public void onScrollListener() {
      // Progress only advances after a successful claim and stops once completion has been sent,
      // because the animation clears this flag at the maximum.
      if (isTaskReceived) {
        animateProgress(taskProgressBar, taskProgressBar.getProgress());
    }
  }

  @Override
  public void onClickListener(String s) {
    if (isTaskReceived) {
      animateProgress(taskProgressBar, taskProgressBar.getProgress());
    }
  }

  @Override
  public void showComplete() {
    // The result passes back score when payType is 1 and price otherwise, plus the list position,
    // so the caller can update that entry.
    if (taskBean != null) {
      Intent intent = new Intent();
      intent.putExtra("key_task_pay_type", taskBean.payType);
      intent.putExtra("key_task_pay_count", taskBean.payType == 1 ? taskBean.score : taskBean.price);
      intent.putExtra("taskBasePosition", taskBasePosition);
      intent.putExtra("taskBaseId", taskBean.taskBaseId);
      intent.putExtra("taskApplyId", taskBean.taskApplyId);
      getActivity().setResult(Activity.RESULT_OK, intent);
      receiveIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.receive_award_done));
      BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
    }
  }

  @Override
  public void showExit() {
    backWindow = new NewsBackWindow(getContext());
    backWindow.setBackListener(new NewsBackWindow.BackClickListener() {
      @Override
      public void onBackClick() {
        // 废弃任务
        presenter.releaseTask(taskBean.taskApplyId, ShareHelper.SHARE_BASE_URL, "4.35.0");
        // Finishing straight after the release call means the user leaves whether or not the
        // release succeeds.
        getActivity().finish();
      }
    });
    backWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
  }

  @Override
  public void receiveSuccess(long taskApplyId) {
      // 上报领取事件
      reportReceiveEvent();
      // Keeps the apply id from the server because completeTask and releaseTask both send it
      // later.
      taskBean.taskApplyId = taskApplyId;
      isTaskReceived = true;
  }

  @Override
  public void showReceived() {
      // A task that was already received shows as full and done, and isTaskReceived stays false so
      // the bar never animates.
      taskProgressBar.setProgress(MAX_PROGRESS);
      receiveIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.receive_award_done));
  }

  /**
   * Shared position ids used by both event report methods.
   */
  private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1134L, 1001L);

  private void initViews(View view) {
    // Used as the start point for the load time logged in onPageFinish.
    startTime = System.currentTimeMillis();
    rootView = view.findViewById(R.id.root_view);
    layTitle = view.findViewById(com.obdatix.common.R.id.layTitle);
    ivBack = view.findViewById(com.obdatix.common.R.id.ivBack);
    tvTitle = view.findViewById(com.obdatix.common.R.id.tvTitle);
    ivClose = view.findViewById(com.obdatix.common.R.id.ivClose);
    webProgressBar = view.findViewById(com.obdatix.common.R.id.web_progress_bar);
    webContainer = view.findViewById(com.obdatix.common.R.id.ll_webview_container);
    desView = view.findViewById(R.id.des);
    receiveIcon = view.findViewById(R.id.receive_icon);
    taskProgressBar = view.findViewById(R.id.task_pb);
    tipsView = view.findViewById(R.id.tips);
    ivClose.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    // The web view is built in code and added to the container, so releaseWebView must detach it
    // from whatever parent it has.
    webView = new QtsWebView(getContext());
    taskProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_layer));
    taskProgressBar.setMax(MAX_PROGRESS);
    // Posting the reset runs it after the bar is laid out, so the new drawable starts drawn empty.
    taskProgressBar.post(new Runnable() {
      @Override
      public void run() {
        taskProgressBar.setProgress(0);
        taskProgressBar.invalidate();
      }
    });
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    if (webContainer != null) {
      webContainer.removeAllViews();
      webContainer.addView(webView, lp);
    }
    webView.setWebViewListener(this);

    setTitle(taskBean.name);
    // externalUrl must be set before initWebSettings, which checks it for emptiness and finishes
    // if it is empty.
    externalUrl = taskBean.externalUrl;
    playTime = taskBean.playTime;
    initWebSettings();
    desView.setText(taskBean.taskDesc);
    tipsView.setText(taskBean.appletTips);
    ivClose.setOnClickListener(this);
    ivBack.setOnClickListener(this);
  }

  @Override
  public void displayHead(DisplayHeadBean headBean, CallBackFunction callBack) {
    // Bridge calls can arrive off the main thread, so the title bar change and the reply both run
    // on the UI thread.
    getActivity().runOnUiThread(() -> {
        if (headBean.isShow()) {
            setHeadVisibility(View.VISIBLE);
        } else {
            setHeadVisibility(View.GONE);
        }
        ResponseMessage responseMessage = new ResponseMessage();
        callBack.onCallBack(MiscUtils.GsonString(responseMessage));
    });
  }

  @Override
  public void setNativeTitle(NativeTitleBean title, CallBackFunction callBack) {
      getActivity().runOnUiThread(() -> {
          ResponseMessage responseMessage = new ResponseMessage();
          // An empty title leaves the current title unchanged and answers with code -1 instead of
          // the default response.
          if (!TextUtils.isEmpty(title.getTitle())) {
              setTitle(title.getTitle());
              callBack.onCallBack(MiscUtils.GsonString(responseMessage));
          } else {
              responseMessage.setCode(-1);
              responseMessage.setMsg("title为空");
              callBack.onCallBack(MiscUtils.GsonString(responseMessage));
          }
      });
  }

  @Override
  public void initShareInfo(ShareBean shareBean, CallBackFunction callback) {
  }

  @Override
  public void openSharePannel(CallBackFunction callback) {
  }

  @Override
  public void initRightJump(JumpBean bean, CallBackFunction callback) {
  }

  @Override
  public void disPlayShareBtn(DisplayHeadBean headBean, CallBackFunction callBack) {
  }

  @Override
  public void showLogin(CallBackFunction callBack) {
  }

  @Override
  public void refresh(RefreshBean refreshBean) {
  }

  @Override
  public void onPageStart(WebView view, String url, Bitmap favicon) {
    // Reset at each page start.
    isWebPageLoaded = false;
    pageSpeedMeter.recordStep("onPageStart", url);

  }

  @Override
  public void onPageFinish() {
     Log.e("WebActivity", String.valueOf(System.currentTimeMillis() - startTime));
    pageSpeedMeter.recordStep("onPageFinish").report();
  }

  @Override
  public void onCallPhone(String phone) {
      // not support

  }

  @Override
  public void setNTitle(String title) {
    setTitle(title);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      // Loads the URL only while the web view has none, so returning from login or another screen
      // keeps the current page; the track event is still reported on every resume.
      if (StringUtils.isEmpty(webView.getUrl())) {
        webView.loadUrl(externalUrl);
      }
      if (taskBean != null) {
        reportTrackEvent();
      }
    }

  }

  @Override
  public void onDestroy() {
    // Notifies listeners before teardown; the animator is cancelled so its update listener cannot
    // call the presenter after destruction.
    BroadcastUtil.sendBroad(getContext(), "NEW_USER_TAST_FINISH", null);
    releaseWebView();
    if (receiver != null) {
      getContext().unregisterReceiver(receiver);
    }
    if (progressAnimator != null) {
      progressAnimator.cancel();
    }
    super.onDestroy();
  }

  public void finish() {
    // While the task is claimed but not complete, leaving goes through the exit popup so the task
    // can be released; otherwise the activity just closes.
    if (isTaskReceived) {
      showExit();
    } else {
      getActivity().finish();
    }
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    if (view == ivBack) {
      // When isWebPageLoaded is true, back closes the screen without walking the web history.
      if (isWebPageLoaded) {
        finish();
      } else if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
    } else if (view == ivClose) {
      finish();
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean mark = false;
    // With isWebPageLoaded true, any key press finishes and returns false; otherwise only the back
    // key is consumed and returns true.
    if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
      if (isWebPageLoaded) {
        finish();
      } else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
        mark = true;
      }
    }
    return mark;
  }

  private void setHeadVisibility(int vis) {
   this.layTitle.setVisibility(vis);
  }

  public QtsWebView getWebView() {
    return webView;
  }

  public void setTitle(String titleText) {
    if (!TextUtils.isEmpty(titleText)) {
      tvTitle.setText(titleText);
    }
  }

  /**
   * Detaching, clearing both clients and then destroying stops callbacks into this fragment, and
   * nulling the field makes onResume skip the web view.
   */
  private void releaseWebView() {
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

  /**
   * 初始化 webview 配置
   */
  private void initWebSettings() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    // 设置是否支持缩放
    webSettings.setSupportZoom(true);

    // 设置页面自适应
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setGeolocationEnabled(true);    // geolocation
    webSettings.setDatabaseEnabled(true);        // local storage
    webSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
    // 设置ua 小尾巴-qtsapp-...
    String ua = webSettings.getUserAgentString()+ "-qtsapp-student-android-4.35.0";
    webSettings.setUserAgentString(ua);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
    webSettings.setAppCacheEnabled(true);
    // 如果其值为true，WebView可加载文件内容。
    webSettings.setAllowFileAccess(true);
    webView.requestFocus();
    //开启 开发者工具 支持chrome inspector
    if (TaskApplication.debugEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      QtsWebView.setWebContentsDebuggingEnabled(true);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // https 之 http
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    // Without a URL the clients are never installed and the screen closes after a toast.
    if (StringUtils.isEmpty(externalUrl)) {
      ToastUtils.showShortStr(getString(com.obdatix.common.R.string.extras_error));
      finish();
    } else {
      initWebClients();
    }
  }


  private void initWebClients() {
    webView.setWebChromeClient(new WebChromeClient() {
      @Nullable
      @Override
      public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The page progress bar hides at 100 and is shown again with the new value for any lower
        // value.
        if (newProgress == 100) {
          webProgressBar.setVisibility(View.GONE);
        } else {
          if (webProgressBar.getVisibility() == View.GONE) {
            webProgressBar.setVisibility(View.VISIBLE);
          }
          webProgressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin,
                                                     GeolocationPermissions.Callback callback) {
        // The third argument false means the choice is not remembered; cancelling the dialog
        // denies, just as the cancel button does.
        new AlertDialog.Builder(getContext())
            .setMessage(origin + " 请求获取您的位置信息")
            .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
            .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
            .setOnCancelListener(d -> callback.invoke(origin, false, false))
            .show();
      }

    });
    webView.setWebViewClient(new TaskWebViewClient(this));

    // Downloads are not handled in the web view; the URL is handed to any app that can view it.
    webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
        //用户点击了下载按钮
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    });
  }

  /**
   * 阅读新闻的进度
   */
  private void animateProgress(ProgressBar progressBar, int currentProgress) {
    // Each step covers 10 seconds of the playTime budget, so playTime must be above zero; with
    // playTime 60 the step is 10000/60 + 1 = 167, animated over 10000 ms.
    int stepProgress = (MAX_PROGRESS * 10) / playTime + 1;
    int setProgress = currentProgress + stepProgress;
    int duration;
    int p2;
    // Near the end the step is cut to the maximum and its time shortened in proportion: from 900
    // with step 167, duration is 10*100/167 = 5, so 5000 ms.
    if (setProgress > MAX_PROGRESS) {
      p2 = MAX_PROGRESS;
      duration = (10 * (MAX_PROGRESS - currentProgress)) / stepProgress;
    } else {
      p2 = setProgress;
      duration = 10;
    }
    duration = duration * 1000;
    // Only one step runs at a time; events arriving while a step is animating are dropped instead
    // of queued.
    if ((progressAnimator == null || !progressAnimator.isRunning()) && !isAnimating) {
      isAnimating = true;
      progressAnimator = ValueAnimator.ofInt(currentProgress, p2).setDuration(duration);
      int finalP = p2;
      progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          progressBar.setProgress((Integer)animation.getAnimatedValue());
          // isAnimating is cleared only when the exact target value is reached, which lets the
          // next event start another step.
          if ((Integer) animation.getAnimatedValue() == finalP) {
            isAnimating = false;
          }
          // Clearing isTaskReceived before completeTask stops further steps and makes finish()
          // skip the exit popup.
          if ((Integer) animation.getAnimatedValue() == MAX_PROGRESS) {
            isTaskReceived = false;
            // 完成任务
            presenter.completeTask(taskBean.taskApplyId, ShareHelper.SHARE_BASE_URL, "4.35.0");
          }
        }
      });
      progressAnimator.start();
    }
  }

  private void reportReceiveEvent() {
      // A missing bean is reported with id 0; the label string joins the two position ids and 1001
      // with no separator.
      EventStatistics.statisticNewEventAction(taskBean == null ? 0 : taskBean.taskBaseId, 2,
          String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1001L), 2);
  }

  private void reportTrackEvent() {
     EventStatistics.statisticTaskEventActionP(trackPosition, 1, taskBean == null ? 0 : taskBean.taskBaseId);
  }

  /**
   * Registered only for the login-success action; claims the task once the user is logged in.
   */
  class TaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (presenter != null) {
        presenter.receiveTask(taskBean.taskBaseId);
      }
    }
  }
}
