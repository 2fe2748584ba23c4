/*
 * Collects a real name and ID number and submits them for real-name verification. initView sends
 * logged-out users to login and finishes; otherwise it wires the submit button to
 * UserVerifySubmitClickListener, which hands both fields to submitVerify. submitVerify validates
 * locally, posts name and identityCardNO through AccountCenterApi, and only on a successful
 * response with code 4056 opens UserAuthActivity and closes itself.
 */
package com.obdatix.customer.me.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/me/auth_verify")
public class UserVerifyActivity extends BaseBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_user_verify_activity;
    }

    @Override
    protected void initView() {
        setTitle("实名认证");
        if (LogoutChecker.isLogout(this)) {  // 判断用户是否登录
            RouteBuilder.newInstance("/login/login").navigation(this);
            ToastUtils.showShortStr(getString(R.string.should_login));
            finish();
        } else { // 用户已经登陆
            EditText name = findViewById(R.id.user_verify_name);
            EditText id = findViewById(R.id.user_verify_id);
            TextView submit = findViewById(R.id.user_verify_submit);
            submit.setOnClickListener(new UserVerifySubmitClickListener(this,
                    name, id));
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty name, empty ID, then
     * StringUtils.checkIdentityCard, each showing its own toast. Text is sent untrimmed, so a name
     * of only spaces passes the empty check.
     */
    final void submitVerify(EditText name, EditText id, View v) {
        String sName = name.getText().toString();
        String sId = id.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            ToastUtils.showShortStr("请输入您的真实姓名");
        } else if (TextUtils.isEmpty(sId)) {
            ToastUtils.showShortStr("请输入您的证件号码");
        } else if (!StringUtils.checkIdentityCard(sId)) {
            ToastUtils.showShortStr("请填写正确的身份证号码");
        } else {
            // The keyboard is hidden and the loading dialog shown only after validation passes, so
            // failed checks leave the form untouched.
            TextViewUtils.hideSoftInput(this);
            showLoadingDialog("正在提交...");
            Map<String, String> map = new HashMap<>();
            map.put("name", sName);
            map.put("identityCardNO", sId);
            ServiceFactory.create(AccountCenterApi.class)
                    .verifyUserByIDNumber(map)
                    .compose(new DefaultTransformer<>(this))
                    .compose(bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse>(this) {
                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getSuccess()) {
                                // Success with any other code just shows the message and stays on
                                // this form, the same as a failed response.
                                if(response.getCode()==4056){
                                    ToastUtils.showShortStr(response.getMsg());
                                    ActivityHelper.startActivity(UserVerifyActivity.this, UserAuthActivity.class);
                                    finish();
                                    return;
                                }
                                ToastUtils.showShortStr(response.getMsg());
                            } else {
                                ToastUtils.showShortStr(response.getMsg());
                            }
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
        }
    }
}
