/*
 * Handles the entry login screen, which offers three ways to log in. getSms checks the phone and
 * opens the code screen with request code 1. thirdQQ and thirdWeChat fetch the account profile
 * from the share SDK, keep uid, source and avatar in fields, and send them to the server through
 * bindMid. requestOneClickLogin posts a mobile token. A successful login sets RESULT_OK and hands
 * the UserMode to LoginHelper, and onActivityResult closes this page whenever a child screen
 * reports RESULT_OK.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.contract.OneClickLoginContract;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.login.ui.LoginBindPhoneActivity;
import com.obdatix.customer.login.ui.LoginCodeActivity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<OneClickLoginContract.OneClickLoginView> implements OneClickLoginContract.OneClickLoginPresenter {

    /**
     * These three fields are filled together in the SDK's onComplete callback and read by bindMid
     * and its phone-binding fallback, so bindMid needs them set first.
     */
    private String mid;
    private String midSource;
    private String headImg;

    private LoginApi apiService = ServiceFactory.create(LoginApi.class);

    public LoginPresenter(OneClickLoginContract.OneClickLoginView view) {
        super(view);
    }

    /**
     * Empty because this screen loads nothing at start.
     */
    @Override
    public void task() {}

    @Override
    public void getSms(String phone) {
        // An invalid number only shows a toast, and the code screen is not opened.
        if (!StringUtils2.checkMobileNumber(phone))
            ToastUtils.showShortStr(R.string.login_phone_hint);
        else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            // The result of the code screen comes back to onActivityResult under request code 1,
            // with "from" set to 0.
            bundle.putInt("from", 0);
            ActivityHelper.startActivityForResult(mView.getViewActivity(), LoginCodeActivity.class, bundle, 1);
        }
    }

    @Override
    public void thirdQQ() {
        // The source string is sent as midSource and also chooses the event id in bindMid:
        // "WECHAT" gives 1005 and any other value gives 1004.
        thirdLogin(SHARE_MEDIA.QQ, "QQ");
    }

    @Override
    public void thirdWeChat() {
        thirdLogin(SHARE_MEDIA.WEIXIN, "WECHAT");
    }

    /**
     * Asks the share/sign-in SDK for the account's profile, then logs in with its id (bindMid).
     */
    private void thirdLogin(SHARE_MEDIA platform, final String source) {
        Activity activity = (Activity) mView.getViewActivity();
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
                // A missing map or an empty uid stops here with the failure toast, because the uid
                // is the id that bindMid sends as mid.
                if (data == null || TextUtils.isEmpty(data.get("uid"))) {
                    ToastUtils.showShortStr("授权失败");
                    return;
                }
                mid = data.get("uid");
                midSource = source;
                // A missing avatar URL becomes "", so bindMid sends an empty headImg instead of
                // null.
                headImg = data.get("iconurl") == null ? "" : data.get("iconurl");
                bindMid();
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                ToastUtils.showShortStr("授权失败");
            }

            // Cancelling shows nothing and leaves the mid fields unchanged.
            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the code (1), password (2) or phone-binding (3) screen logged in: this page closes too
        if (resultCode == Activity.RESULT_OK) {
            Activity activity = (Activity) mView.getViewActivity();
            // Passing RESULT_OK on tells this screen's own caller that login finished.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void requestOneClickLogin(String mobileToken) {
        Map<String, String> map = new HashMap<>();
        map.put("mobileToken", mobileToken);

        ServiceFactory.create(LoginApi.class)
                .oneClickLogin(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<UserMode>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserMode> baseResp) {
                        // A response counts as a login only when the success flag is set and data
                        // is non-null, but its message is shown in either case.
                        if (baseResp.getSuccess() && baseResp.getData() != null) {
                            ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK);
                            LoginHelper.GetLoginUserInfo(mView.getViewActivity(), baseResp.getData());
                            // One-click login records event 1003 under 1701, while password login
                            // uses 1002 and third-party login uses 1004 or 1005.
                            EventStatistics.statisticEventActionP(new TrackPositionIdEntity(1701L, 1003L), 2L);
                        }
                        ToastUtils.showShortStr(baseResp.getMsg());
                    }
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the default error handling, a BadNetException with code 400 also
                        // calls ApiSignUtil.warningApiSignFailed.
                        if (e instanceof BadNetException && ((BadNetException) e).getCode() == 400){
                            ApiSignUtil.warningApiSignFailed();
                        }
                    }
                });
    }

    private void bindMid() {
        Map<String, String> map = new HashMap<>();
        // The server receives the third-party uid, its source and the avatar URL stored by
        // thirdLogin.
        map.put("mid", mid);
        map.put("midSource", midSource);
        map.put("headImg", headImg);
        apiService.requestLoginMid(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<UserMode>>bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(UserMode userMode) {
                        // The user is marked with loginType "MID_BIND_ACCOUNT" before being handed
                        // to LoginHelper.
                        userMode.loginType = "MID_BIND_ACCOUNT";
                        ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK);
                        // midSource is "WECHAT" or "QQ", as set by thirdWeChat or thirdQQ.
                        if (midSource.equals("WECHAT")) {
                            EventStatistics.statisticEventActionP(new TrackPositionIdEntity(1701L, 1005L), 2L);
                        } else {
                            EventStatistics.statisticEventActionP(new TrackPositionIdEntity(1701L, 1004L), 2L);
                        }
                        LoginHelper.GetLoginUserInfo(mView.getViewActivity(), userMode);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // 4014 opens phone binding for this third-party account
                        if (e.getCode() == 4014){
                            // The binding screen receives the avatar, id and source, and its
                            // result returns to onActivityResult with request code 3.
                            Bundle bundle = new Bundle();
                            bundle.putString("headimg", headImg);
                            bundle.putString("mid", mid);
                            bundle.putString("midsource", midSource);
                            ActivityHelper.startActivityForResult(mView.getViewActivity(), LoginBindPhoneActivity.class, bundle, 3);
                        }  else {
                            // Any other business error falls back to ToastObserver's default
                            // handling.
                            super.onBusinessError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
