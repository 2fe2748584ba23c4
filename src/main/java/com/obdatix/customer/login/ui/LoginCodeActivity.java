package com.obdatix.customer.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.PhoneSmsContract;
import com.obdatix.customer.login.presenter.LoginCodePresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

/**
 * Enter the SMS code sent to the phone; a complete code logs in (or binds the third-party account).
 */
@Route(path = "/login/login_code", name = "输入验证码")
public class LoginCodeActivity extends AbsBackActivity<PhoneSmsContract.PhoneSmsPresenter> implements PhoneSmsContract.PhoneSmsView {
    static final int CODE_LENGTH = 6;

    private TextView phoneText;
    private TextView getCodeButton;
    private TextView callStatusText;

    @Override
    protected int getLayoutId() {
        return R.layout.login_code_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.login_verify_code_hint);
        new LoginCodePresenter(this, getIntent().getExtras());
        phoneText = findViewById(R.id.tvLoginCodePhone);
        getCodeButton = findViewById(R.id.tvLoginGetCodeButton);
        callStatusText = findViewById(R.id.tvLoginCodeShowCallStatus);
        EditText codeEdit = findViewById(R.id.etLoginCode);
        getCodeButton.setOnClickListener(new LoginCodeClickListener(this));
        findViewById(R.id.tvLoginVoiceCode).setOnClickListener(v -> presenter.getSmsCodeByVoice());
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH) {
                    presenter.SmsCodeComplete(s.toString());
                }
            }
        });
        presenter.task();
    }

    void onGetCodeClick(View view) {
        presenter.getSmsCode();
    }

    @Override
    public void showPhone(String phone) {
        phoneText.setText(phone);
    }

    @Override
    public void setSmsBtnEnable(boolean enable) {
        getCodeButton.setEnabled(enable);
    }

    @Override
    public void refreshSmsBtnText(String value) {
        getCodeButton.setText(value);
    }

    @Override
    public void refreshPhoneStatusVisible(boolean visible) {
        callStatusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
