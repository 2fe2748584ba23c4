/*
 * Shows the signed-in user's real-name verification result. initView injects fields and looks up
 * views, then either sends a logged-out user to login and finishes, or calls loadAuthInfo, which
 * shows a loading dialog and requests the data through AccountCenterApi. handleAuthResponse
 * screens the reply, and showAuthResult either fills in name, masked ID and status or opens the
 * web verification page. onNewIntent repeats the load with the new intent's extras.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserAuthBean;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;
import com.quanovan.mobile.config.ConfigCenter;

import java.util.HashMap;

@Route(path = "/me/auth")
public class UserAuthActivity extends BaseActivity {
    @Autowired(name = "/login/updateUserInfo")
    IUserInfoUpdateProvider userInfoUpdateProvider;

    private TextView authStatusView;
    private TextView nameView;
    private TextView authCardView;

    private UserAuthBean userAuthBean;

    private Bundle extras;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so getIntent below returns the new intent rather than the one
        // that first launched the activity.
        setIntent(intent);
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            loadAuthInfo();
        } else {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_userauth_activity;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        extras = getIntent().getExtras();

        authStatusView = findViewById(R.id.et_authstatus);
        nameView = findViewById(R.id.et_name);
        authCardView = findViewById(R.id.et_authcard);

        // When logged out, finish runs before any request is made, and it still routes to the main
        // screen if the extras set openmain.
        if (LogoutChecker.isLogout(this)) {  // 判断用户是否登录
            RouteBuilder.newInstance("/login/login").navigation(this);
            ToastUtils.showShortStr(getString(R.string.should_login));
            finish();
        } else { // 用户已经登陆
            loadAuthInfo();
        }
    }


    //检查用户是否已认证
    private void loadAuthInfo() {
        showLoadingDialog("正在验证...");
        requestAuthInfo();
    }

    private void showAuthResult(){
        // String.valueOf turns a null status into "null", which falls to default instead of making
        // the switch throw NullPointerException.
        switch (String.valueOf(userAuthBean.status)) {
            case "SUCCESS":
                //已经认证  展示名字、身份证号、认证状态文案
                nameView.setText(userAuthBean.name);
                authCardView.setText(maskIdCard(userAuthBean.identityCardNO));
                authStatusView.setText("审核成功");
                break;
            default:
                ToastUtils.showShortStr("您还未完成实名认证");
                openCreditWeb();//未认证跳转H5认证
                break;
        }
    }

    private void openCreditWeb() {
        // The page URL is the ConfigCenter value for AuthCredit (AppConfig.authUrl given as
        // default) with the stored token appended directly; this activity is not finished here.
        RouteBuilder.newInstance("/common/baseweb").withString("prdUrl", ConfigCenter.getValue("AuthCredit",AppConfig.authUrl)+ DBUtil.getToken(this)).withString("from", "homeme_qtbao").navigation(this);
    }

    /**
     * Keeps only the first and last character with sixteen asterisks between, whatever the length:
     * "ABCDEFGH" gives "A****************H"; null or one-character input gives "".
     */
    private String maskIdCard(String param){
        return param!=null&&param.length()>=2?param.substring(0, 1)+"****************"+param.substring(param.length()-1,param.length()):"";
    }


    @Override
    public void finish() {
        // getBoolean returns false when openmain is absent, so the main screen opens only when the
        // caller set it to true, on every finish path here.
        if (extras != null && extras.getBoolean("openmain")) {
            RouteBuilder.newInstance("/main/mainfragment").navigation(this);
        }
        super.finish();
    }



    private void requestAuthInfo() {
        ServiceFactory.create(AccountCenterApi.class)
                .getAuthInfo(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<UserAuthBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<UserAuthBean> response) {
                        // On false, handleAuthResponse has already shown any toast that applies,
                        // so the page just closes.
                        if (!handleAuthResponse(response)) {
                            finish();
                            return;
                        }

                        userAuthBean = response.getData();
                        if (userAuthBean == null) {
                            ToastUtils.showShortStr("获取信息失败");
                            finish();
                            return;
                        }

                        showAuthResult();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Returns true for success or code 4016; null shows a connection toast, 4007 a fixed prompt,
     * 4046 and 4015 nothing, other codes the server message. Example: success false, code 4015
     * returns false silently and onNext finishes.
     */
    private boolean handleAuthResponse(BaseResponse response) {
        boolean handleHere = false;
        if (response == null) {
            ToastUtils.showShortStr(getString(R.string.connect_server_fail_retry));
        } else if (!response.getSuccess()) {
            if (response.getCode() == 4007) {
                ToastUtils.showShortStr("请完善个人信息后再操作");
            } else if (response.getCode() == 4016) {
                handleHere = true;
            } else if (response.getCode() != 4046 && response.getCode() != 4015) {
                ToastUtils.showShortStr(response.getMsg());
            }
        } else {
            handleHere = true;
        }
        return handleHere;
    }
}
