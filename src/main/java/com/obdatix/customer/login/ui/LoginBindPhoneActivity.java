package com.obdatix.customer.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.SmsCodeContract;
import com.obdatix.customer.login.presenter.PhoneInputPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

/**
 * Binds a phone number to a WeChat or QQ account: the number gets an SMS code on the next screen.
 */
@Route(path = "/login/bind_phone", name = "绑定手机号")
public class LoginBindPhoneActivity extends AbsBackActivity<SmsCodeContract.SmsCodePresenter> implements SmsCodeContract.SmsCodeView {

    private EditText phoneEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.login_bind_phone_activity;
    }

    @Override
    protected void initView() {
        setTitle("绑定手机号");
        new PhoneInputPresenter(this, getIntent().getExtras());
        phoneEdit = findViewById(R.id.etLoginPhone);
        findViewById(R.id.ivLoginPhoneClear).setOnClickListener(new LoginBindPhoneClearClickListener(this));
        findViewById(R.id.tvLoginButton).setOnClickListener(new LoginBindPhoneSubmitClickListener(this));
        presenter.task();
    }

    void onClearClick(View view) {
        phoneEdit.setText("");
    }

    void onSubmitClick(View view) {
        presenter.getSmsCode(phoneEdit.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the code screen logged in with the bound phone
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
