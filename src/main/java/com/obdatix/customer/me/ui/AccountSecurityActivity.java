/*
 * Shows the account and security screen with a phone item, a password item and a log-off item. The
 * presenter drives it: task() starts loading, showPhone fills in and remembers the number, and the
 * log-off check ends in either showLogoffFail, which shows a toast or a dialog, or showLogoff,
 * which routes to the log-off page. Phone and password changes are also handed to the presenter.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.AccountContract;
import com.obdatix.customer.me.presenter.AccountPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.item.QtsItemButton;

/**
 * 账号和安全Activity
 */
@Route(path = "/me/account_security", name = "账号和安全")
public class AccountSecurityActivity extends AbsBackActivity<AccountContract.AccountPresenter> implements AccountContract.AccountView {

    public static final int REQUEST_CODE = 1;

    private QtsItemButton phoneButton;
    /**
     * Last number passed to showPhone; showLogoff falls back to it, and it stays null until
     * showPhone has run.
     */
    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.me_account_security_activity;
    }

    @Override
    protected void initView() {
        // The new instance is not stored here; the calls below, such as presenter.task(), go
        // through the inherited presenter field.
        new AccountPresenter(this);
        setTitle(R.string.me_account_security_title);

        phoneButton = findViewById(R.id.qibPhone);
        QtsItemButton pwdButton = findViewById(R.id.qibPwd);

        phoneButton.setOnClickListener(new AccountSecurityFirstClickListener(this));
        pwdButton.setOnClickListener(new AccountSecuritySecondClickListener(this));
        // 注销账号: the server checks the account first (showLogoff or showLogoffFail)
        findViewById(R.id.qibLogoff).setOnClickListener(v -> presenter.checkAccount());

        // Starts the presenter's loading for this screen once every listener is in place.
        presenter.task();
    }

    /**
     * 更换手机
     */
    final void onChangePhoneClick(View view) {
        // Navigation is left entirely to the presenter; the view does no checks of its own.
        presenter.gotoChangePhone();
    }

    /**
     * 更改密码
     */
    final void onChangePwdClick(View view) {
        presenter.gotoChangePwd();
    }

    @Override
    public void showPhone(String phone) {
        // Kept so that a later showLogoff with no data of its own can still pass a number on.
        this.phone = phone;
        phoneButton.setContentText(phone);
    }

    @Override
    public void showLogoffFail(String msg) {
        // An empty or null message gives only a short generic toast; a non-empty one is shown in a
        // single-button dialog so that the user can read the full reason.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShortStr("注销失败");
        } else {
            new QtsDialog.Builder(this)
                    .withTitle("注销失败")
                    .withContent(msg)
                    .withPositive("我知道了")
                    .withPositiveBackground(R.drawable.me_log_off_button_bg)
                    .withSinglePositive(true)
                    .show();
        }
    }

    @Override
    public void showLogoff(String data) {
        // The value sent under "LOG_OFF" is data when it is non-empty. When data is empty or null,
        // the phone from the last showPhone is sent instead, which is null if showPhone never ran.
        RouteBuilder.newInstance("/me/account_logoff").withString("LOG_OFF", TextUtils.isEmpty(data) ? phone : data).navigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here, so neither the presenter nor the
        // superclass sees it.
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
