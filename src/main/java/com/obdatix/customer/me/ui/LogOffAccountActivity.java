/*
 * Deletes the account for a phone number passed in the launching Intent, after an SMS code check.
 * initView creates the presenter for this view and, if a number is present, binds the views.
 * Requesting a code disables the button for a 30-second countdown that re-enables it. Deletion
 * needs a non-empty code and a confirmation dialog whose negative button calls the presenter.
 * onDestroy releases the countdown helper.
 */
package com.obdatix.customer.me.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.presenter.CountDownHelper;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.LogOffContract;
import com.obdatix.customer.me.presenter.LogOffPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.track.ViewEventTracker;

import org.jetbrains.annotations.Nullable;

import io.reactivex.functions.Action;

@Route(path = "/me/account_logoff", name = "注销账号")
public class LogOffAccountActivity extends AbsBackActivity<LogOffContract.LogOffPresenter2> implements LogOffContract.LogOffView {

    /**
     * Intent extra key holding the phone number to delete.
     */
    public static final String EXTRA_LOG_OFF = "LOG_OFF";

    private TextView mobileText;
    private EditText vCodeInput;
    private TextView getVCodeButton;
    private Button logOffButton;

    private CountDownHelper countDownHelper;

    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_logoff;
    }

    @Override
    protected void initView() {
        new LogOffPresenter(this);
        countDownHelper = new CountDownHelper();
        setTitle("注销账号");

        // 从 Intent 中读取待注销的手机号
        mobile = getIntent().getStringExtra(EXTRA_LOG_OFF);
        // Without a number, the screen finishes and shows a toast; the views and listeners are
        // never bound on this path.
        if (TextUtils.isEmpty(mobile)) {
            finish();
            ToastUtils.showShortStr("手机号异常");
        } else {
            mobileText = findViewById(R.id.mobile);
            vCodeInput = findViewById(R.id.v_code);
            getVCodeButton = findViewById(R.id.get_v_code);
            logOffButton = findViewById(R.id.bt_log_off);

            mobileText.setText(getString(R.string.log_off_mobile, mobile));
            getVCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // Sends the code request and disables the button at once. The 30-second
                    // countdown runs on the button, and its callback re-enables the button.
                    presenter.getVCode(mobile);
                    setVCodeEnabled(false);
                    countDownHelper.setUpTimeSecond(30, getVCodeButton, new Action() {
                        @Override
                        public void run() throws Exception {
                            // 重新启用获取验证码按钮
                            setVCodeEnabled(true);
                        }
                    });
                }
            });

            logOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (TextUtils.isEmpty(vCodeInput.getText().toString())) {
                        ToastUtils.showShortStr("验证码不能为空");
                    } else {
                        // The destructive action is on the negative button; the positive button
                        // gets no listener here.
                        new QtsDialog.Builder(v.getContext())
                                .withTitle("注销帐号")
                                .withContent("注销后，该帐号内所有数据都将被清空， 此操作无法恢复，请确认是否要注销？")
                                .withPositive("我再想想")
                                .withPositiveBackground(R.drawable.me_log_off_button_bg)
                                .withNegative("确认注销")
                                .withNegativeColorInt(ContextCompat.getColor(v.getContext(), R.color.c_fa5555))
                                .withNegativeBackground(R.drawable.me_log_off_button_sub_bg)
                                .withOnNegativeClickListener(new QtsDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                                        // Reads the code at confirm time, so edits made while the
                                        // dialog is open are included.
                                        presenter.performLogOff(mobile, vCodeInput.getText().toString());
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    /**
     * Despite its name, the flag sets clickability and colour. Enabling also restores the label,
     * while disabling leaves the text as it is.
     */
    private void setVCodeEnabled(boolean visible) {
        getVCodeButton.setClickable(visible);
        if (visible) {
            getVCodeButton.setTextColor(getResources().getColor(R.color.me_balance_color));
            getVCodeButton.setText("获取验证码");
        } else {
            getVCodeButton.setTextColor(getResources().getColor(R.color.c_cccccc));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.onDestroy();
        }
    }

}
