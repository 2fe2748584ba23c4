package com.obdatix.customer.login.ui;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.PasswordLoginContract;
import com.obdatix.customer.login.presenter.PwdLoginPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

/**
 * Phone and password login.
 */
@Route(path = "/login/login_with_pwd", name = "密码登录")
public class PwdLoginActivity extends AbsBackActivity<PasswordLoginContract.PasswordLoginPresenter> implements PasswordLoginContract.PasswordLoginView {

    @Override
    protected int getLayoutId() {
        return R.layout.login_pwd_activity;
    }

    @Override
    protected void initView() {
        setTitle("密码登录");
        new PwdLoginPresenter(this);
        EditText phoneEdit = findViewById(R.id.etLoginPhone);
        EditText pwdEdit = findViewById(R.id.etLoginPwd);
        findViewById(R.id.tvLoginButton).setOnClickListener(v ->
                presenter.login(phoneEdit.getText().toString().trim(), pwdEdit.getText().toString()));
        findViewById(R.id.tvForgotPwd).setOnClickListener(v ->
                RouteBuilder.newInstance("/login/forgot_pwd").navigation(this));
    }
}
