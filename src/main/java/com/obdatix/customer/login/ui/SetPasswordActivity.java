package com.obdatix.customer.login.ui;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.RegisterContract;
import com.obdatix.customer.login.presenter.SetPwdPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

/**
 * Sets a password after the first login; LoginHelper opens it with mobile, code, loginType and
 * user_mode.
 */
@Route(path = "/login/SET_PASSWORD", name = "设置密码")
public class SetPasswordActivity extends AbsBackActivity<RegisterContract.RegisterPresenter> implements RegisterContract.RegisterView {

    @Override
    protected int getLayoutId() {
        return R.layout.login_set_password_activity;
    }

    @Override
    protected void initView() {
        setTitle("设置密码");
        new SetPwdPresenter(this, getIntent().getExtras());
        EditText pwdEdit = findViewById(R.id.etLoginPwd);
        EditText pwdAgainEdit = findViewById(R.id.etLoginPwdAgain);
        findViewById(R.id.tvLoginButton).setOnClickListener(v ->
                presenter.submit(pwdEdit.getText().toString(), pwdAgainEdit.getText().toString()));
    }
}
