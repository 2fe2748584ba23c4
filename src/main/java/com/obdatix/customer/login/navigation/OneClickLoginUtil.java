/*
 * Drives the AuthnHelper SDK's one-click login from one eagerly created singleton. getTokenExp
 * builds a custom view and theme for the SDK's auth page and starts loginAuth. On the success
 * result code it passes the token to requestOneClickLogin, which posts it to the server and stores
 * the returned user. The SDK helper, the loading dialog and the FinishCallback are shared across
 * calls; closePage releases all three and notifies that callback at most once. preOneClickLoading
 * is separate and only records the desc flag from the SDK's phone-info result.
 */
package com.obdatix.customer.login.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.component.dialog.LoadingDialog;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.SensorsUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.providerimpl.LoginSuccessEvent;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.login.LoginInit;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一键登录工具
 */

public class OneClickLoginUtil {

    private static final String TAG="OneClickLoginUtil";

    /**
     * SDK helper for the current page; it is set in getTokenExp and nulled by closePage, so
     * methods that read it need getTokenExp to have run first.
     */
    private AuthnHelper authHelper;

    /**
     * Created at class load; the private constructor leaves this as the only instance, so every
     * caller shares all fields.
     */
    private static OneClickLoginUtil INSTANCE = new OneClickLoginUtil();

    private OneClickLoginUtil() {

    }

    public static OneClickLoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Set from the phone-info result in preOneClickLoading and reset to false after a successful
     * token; here it is read only through isDesc.
     */
    private boolean desc;

    /**
     * Callback from the latest getTokenExp; closePage calls it and then clears it, so it is
     * notified at most once per page.
     */
    private FinishCallback finishCallback;


    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    /**
     * optBoolean yields false when the desc key is missing, and a null result leaves the flag as
     * it was.
     */
    public void preOneClickLoading(Context context) {
        AuthnHelper.getInstance(context).getPhoneInfo(LoginInit.appId, LoginInit.appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject != null) {
                    desc = jsonObject.optBoolean("desc");
                }
            }
        });
    }


    /**
     * The callback is stored first so that closePage can notify it from any later branch,
     * including the catch below.
     */
    public void getTokenExp(final Activity activity, final Bundle bundle, final FinishCallback callback) {
        finishCallback=callback;
        authHelper = AuthnHelper.getInstance(activity);
        try {
            View quickView = LayoutInflater.from(activity).inflate(R.layout.login_quick_background, null);
            quickView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Must follow the authHelper assignment above, because showOperatorName reads that
            // field.
            showOperatorName(quickView, activity);

            TextView jumpOverTextView = quickView.findViewById(R.id.tv_jump_over);
            // The skip link shows only when lead_key is true and jump_over_key is false; every
            // other combination hides it. A click tracks the tap, opens the main fragment with the
            // same bundle and closes the auth page.
            if (bundle.getBoolean("lead_key", false)) {
                if (!bundle.getBoolean("jump_over_key", false)) {
                    jumpOverTextView.setVisibility(View.VISIBLE);
                    jumpOverTextView.setText("随便看看");
                    jumpOverTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_colorAccent));
                    jumpOverTextView.setTextSize(14);
                    jumpOverTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewEventTracker.onClick(v);
                            SensorsUtil.statisticEventActionC(new TrackPositionIdEntity(1701L, 1006L), 1);
                            RouteBuilder.newInstance("/main/mainfragment").withBundle(bundle).navigation(activity);
                            closePage();
                        }
                    });
                } else {
                    jumpOverTextView.setVisibility(View.GONE);
                }
            } else {
                jumpOverTextView.setVisibility(View.GONE);
            }

            TextView codeLoginTextView = quickView.findViewById(R.id.tv_code_login);
            // When the link is shown, it opens the normal login route with isNewLogin false and
            // leaves the auth page open.
            if (bundle.getBoolean("one_click_login_key", false)) {
                //一键登录不显示验证码登录
                codeLoginTextView.setVisibility(View.GONE);
            } else {
                codeLoginTextView.setVisibility(View.VISIBLE);
                codeLoginTextView.setText("验证码登录");
                codeLoginTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_colorAccent));
                codeLoginTextView.setTextSize(12);
                codeLoginTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewEventTracker.onClick(v);
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isNewLogin", false);
                        RouteBuilder.newInstance("/login/normal_login").withBundle(loginBundle).navigation();
                    }
                });
            }


            // Posts a LoginSuccessEvent only when the page-in result code is 200087; other codes
            // are ignored.
            authHelper.setPageInListener(new LoginPageInListener() {
                @Override
                public void onLoginPageInComplete(String resultCode, JSONObject jsonObject) {
                    if ("200087".equals(resultCode)) {
                        EventBusProvider.getEventBus().post(new LoginSuccessEvent());
                    }
                }
            });

            // The number field and the login button sit at 28.5% and 42% of the screen height: on
            // a 2000 px screen that is 570 px and 840 px, passed through px2dp before reaching the
            // builder.
            AuthThemeConfig authThemeConfig = new AuthThemeConfig.Builder().setLogBtn(310, 48)
                    .setLogBtnText("本机号码一键登录", ContextCompat.getColor(activity, R.color.qts_ui_theme_button_text), 16)
                    .setLogBtnImgPath("qts_quick_login_btn_bg")
                    .setPrivacyState(true)
                    .setCheckBoxImgPath("umcsdk_uncheck_image", "umcsdk_uncheck_image", 0, 0)
                    .setNumberColor(0xff3c3c3c)
                    .setNumberSize(36)
                    .setNumFieldOffsetY(DensityUtil.px2dp(activity, DensityUtil.getScreenHeight(activity) * 0.285f))
                    .setLogBtnOffsetY(DensityUtil.px2dp(activity, DensityUtil.getScreenHeight(activity) * 0.420f))
                    .setPrivacyOffsetY_B(5)
                    .setPrivacyText(12, 0xff6c6c6c, ContextCompat.getColor(activity, R.color.c_33BBFF), true)
                    .setPrivacyAlignment("登录注册即同意" + activity.getString(R.string.app_name) + "用户协议、隐私政策 \n 和$$运营商条款$$", activity.getString(R.string.app_name) + "用户协议", CommonAppInit.recruitProtocol, "隐私政策", CommonAppInit.recruitProtocol)
                    .setBackPressedListener(new BackPressedListener() {
                        @Override
                        public void onBackPressed() {
                            // Closing first notifies and clears finishCallback, and the back-press
                            // tracking event is recorded after that.
                            closePage();
                            SensorsUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1007L), 4);

                        }
                    }).setLogBtnClickListener(new LoginClickListener() {
                        @Override
                        public void onLoginClickStart(Context context, JSONObject jsonObject) {
                            SensorsUtil.statisticEventActionC(new TrackPositionIdEntity(1701L, 1003L), 1);
                            // The SDK's context is cast to Activity for the loading dialog, so it
                            // must be one; the dialog appears as soon as the login button is
                            // tapped.
                            showLoadingDialog((Activity) context);
                        }

                        @Override
                        public void onLoginClickComplete(Context context, JSONObject jsonObject) {

                        }
                    }).setAuthContentView(quickView).build();
            authHelper.setAuthThemeConfig(authThemeConfig);

            // The outcome is read from the resultCode string inside the JSON, and the int code
            // argument is unused. A null JSON does nothing at all, not even posting the event.
            authHelper.loginAuth(LoginInit.appId, LoginInit.appKey,
                    new TokenListener() {
                        @Override
                        public void onGetTokenComplete(int code, JSONObject jsonObject) {
                            if (jsonObject != null) {
                                String resultCode = jsonObject.optString("resultCode");
                                if ("103000".equals(resultCode)) {
                                    //成功
                                    final String token = jsonObject.optString("token");
                                    // The request starts on the main thread, whatever thread the
                                    // SDK calls back on, so its loading dialog is shown there. It
                                    // receives the method's callback argument, which matches
                                    // finishCallback unless a later getTokenExp has replaced it.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestOneClickLogin(token, activity, callback);
                                        }
                                    });
                                    // Runs right after the request is queued, not after it
                                    // completes.
                                    setDesc(false);
                                } else if ("200020".equals(resultCode)) {
                                    // Result code 200020 only closes the page, with no failure
                                    // tracking, toast or redirect.
                                    closePage();
                                } else {
                                    //失败
                                    SensorsUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1007L), 3);
                                    // Redirects to normal login unless lead_key and
                                    // one_click_login_key are both true; for example, lead_key
                                    // true with one_click_login_key false still redirects.
                                    if (!bundle.getBoolean("lead_key", false) || !bundle.getBoolean("one_click_login_key", false)) {
                                        RouteBuilder.newInstance("/login/normal_login").navigation();
                                    }
                                    ToastUtils.showShortStr("一键登录失败");
                                    closePage();
                                }
                                // Posted after every branch above, whatever the result code.
                                EventBusProvider.getEventBus().post(new LoginSuccessEvent());
                            }
                        }

                    }
            );
            // Recorded as soon as loginAuth has been called, before any result arrives.
            SensorsUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1003L), 1);
        } catch (Exception e) {
            // Any exception while building the page or starting the SDK closes the page, which
            // also notifies the stored callback.
            LogUtil.e(TAG, "can't one login Click");
            closePage();
        }
    }

    /**
     * Fills the operator label from the SDK's network type: operatorType 1, 2 or 3 picks one of
     * three texts, and any other value sets it empty. A missing key makes getString throw, which
     * is caught and printed, and the label then keeps its layout text.
     */
    private void showOperatorName(View quickView, Context context) {
        try {
            TextView tvOperators = quickView.findViewById(R.id.tvOperators);
            JSONObject jsonObject = authHelper.getNetworkType(context);
            String result = "";
            if (jsonObject != null) {
                String operatorType = jsonObject.getString("operatorType");
                if ("1".equals(operatorType)) {
                    result = "中国移动提供认证服务";
                } else if ("2".equals(operatorType)) {
                    result = "中国联通提供认证服务";
                } else if ("3".equals(operatorType)) {
                    result = "中国电信提供认证服务";
                }
            }
            tvOperators.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built lazily by showLoadingDialog and dropped by closePage, so until then every caller
     * shares one dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * 请求登录
     */
    public void requestOneClickLogin(String token, final Activity activity, final FinishCallback callback) {
        // The token is sent to the server under the mobileToken key.
        Map<String, String> params = new HashMap<>();
        params.put("mobileToken", token);
        // The loading dialog is shown on subscription, before the request goes out.
        ServiceFactory.create(LoginApi.class).oneClickLogin(params).compose(new DefaultTransformer<>(activity)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoadingDialog(activity);
            }
        }).subscribe(new ToastObserver<BaseResponse<UserMode>>(activity) {
            // True when closePage is the one that calls this request's callback, so that
            // onComplete does not call it a second time.
            private boolean notified;

            @Override
            public void onNext(BaseResponse<UserMode> loginModeBaseResponse) {
                // User info is stored only when the response reports success and carries data; a
                // failed or empty response still closes the page below.
                if (loginModeBaseResponse.getSuccess() && loginModeBaseResponse.getData() != null) {
                    SensorsUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1003L), 2);
                    LoginHelper.GetLoginUserInfo(activity, loginModeBaseResponse.getData());
                }
                if (callback != null) {
                    // Must be computed before closePage clears finishCallback; afterwards the
                    // comparison would always be false, and onComplete would call the callback
                    // again.
                    notified = finishCallback == callback;
                    closePage();
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs onComplete; closePage below notifies finishCallback.
                notified = finishCallback == callback;
                super.onError(e);
                SensorsUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1007L), 5);
                // Closes the page even when callback is null, unlike onNext.
                closePage();
            }

            @Override
            public void onComplete() {
                // Notifies the callback passed in directly, unless closePage already notified it
                // as finishCallback.
                dismissLoadingDialog();
                if (callback != null && !notified) {
                    callback.canFinish();
                }
            }
        });

    }

    /**
     * The dialog is built with the first activity passed after a closePage and reused for later
     * calls. It is shown only if the activity passed in this call is neither finishing nor
     * destroyed and the dialog is not already showing.
     */
    public void showLoadingDialog(Activity activity) {
        if (loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder();
            loadingDialog = builder.build(activity);
        }
        if (!activity.isFinishing() && !activity.isDestroyed() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the dialog but keeps the instance for reuse, unlike closePage.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each step checks for null and then clears its field, so a second call does nothing and
     * finishCallback fires at most once. Since the auth page is quit and the helper dropped,
     * getTokenExp must run again before another login.
     */
    public void closePage() {
        if (finishCallback != null) {
            finishCallback.canFinish();
            finishCallback = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (authHelper != null) {
            authHelper.quitAuthActivity();
            authHelper = null;
        }
    }


    /**
     * Called either by closePage or by requestOneClickLogin's onComplete when it was passed a
     * callback that closePage did not already notify.
     */
    public static interface FinishCallback {
        public void canFinish();
    }


}
