package com.obdatix.customer.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.OneClickLoginContract;
import com.obdatix.customer.login.presenter.LoginPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

/**
 * Phone-number login: the number gets an SMS code on the next screen; password, WeChat and QQ
 * login start from here too.
 */
@Route(path = "/login/normal_login", name = "手机号登录")
public class LoginActivity extends AbsBackActivity<OneClickLoginContract.OneClickLoginPresenter> implements OneClickLoginContract.OneClickLoginView {
    /** Request code of the password login screen; 1 and 3 are the presenter's. */
    private static final int REQUEST_PWD_LOGIN = 2;

    private EditText phoneEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        new LoginPresenter(this);
        phoneEdit = findViewById(R.id.etLoginPhone);
        findViewById(R.id.tvLoginGetCodeButton).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.tvPwdLogin).setOnClickListener(v ->
                ActivityHelper.startActivityForResult(this, PwdLoginActivity.class, REQUEST_PWD_LOGIN));
        findViewById(R.id.tvWeChatLogin).setOnClickListener(v -> presenter.thirdWeChat());
        findViewById(R.id.tvQQLogin).setOnClickListener(v -> presenter.thirdQQ());
        presenter.task();
    }

    void onSendSmsClick(View view) {
        presenter.getSms(phoneEdit.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
