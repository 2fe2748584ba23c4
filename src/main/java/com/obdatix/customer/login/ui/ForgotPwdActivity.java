/*
 * Screen for resetting or changing a password with an SMS code. An int extra picks the mode: 1
 * selects the modify-password title and any other value the forgot-password title, and
 * ForgotPwdPresenter receives the same value. initView binds the four inputs with their icons and
 * underlines, wires the focus and text listeners, disables get-code and then calls
 * presenter.task(). The presenter then fills or locks the phone, drives the get-code button's
 * label and state, and toggles the call-status text through the view callbacks. Clicks on both
 * buttons go to onClick, which dispatches by view id.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.ForgotPwdContract;
import com.obdatix.customer.login.entity.ForgotPwdParams;
import com.obdatix.customer.login.presenter.ForgotPwdPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 找回密码
 */
@Route(path = "/login/forgot_pwd", name = "修改/找回密码")
public class ForgotPwdActivity extends AbsBackActivity<ForgotPwdContract.ForgotPwdPresenter> implements View.OnClickListener, ForgotPwdContract.ForgotPwdView {
	/**
	 * Key of the int extra read in initView; a missing bundle or key leaves type at 0.
	 */
	private final static String EXTRA_TYPE = "TYPE";

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText pwdEdit;
	private EditText pwdAgainEdit;
	private Button getCodeButton;
	private Button submitButton;
	private TextView callStatusText;

	private View phoneBottomLine;
	private View codeBottomLine;
	private View pwdBottomLine;
	private View pwdAgainBottomLine;
	private ImageView phoneIcon;
	private ImageView codeIcon;
	private ImageView pwdIcon;
	private ImageView pwdAgainIcon;

	@Override
	protected int getLayoutId() {
		return R.layout.login_forgot_password;
	}

	@Override
	protected void initView() {
		setDividerVisible(false);
		Bundle bundle = getIntent().getExtras();
		int type = 0;
		if (bundle != null) {
			type = bundle.getInt(EXTRA_TYPE, 0);
		}

		setTitle(1 == type ? R.string.login_modify_pwd : R.string.login_forgot_pwd);
		new ForgotPwdPresenter(this, type);

		phoneEdit = findViewById(R.id.etLoginPhone);
		codeEdit = findViewById(R.id.etLoginCode);
		pwdEdit = findViewById(R.id.etLoginPwd);
		pwdAgainEdit = findViewById(R.id.etLoginPwdAgain);
		getCodeButton = findViewById(R.id.tvLoginGetCodeButton);
		submitButton = findViewById(R.id.tvLoginButton);

		phoneBottomLine = findViewById(R.id.vLoginPhoneBottomLine);
		codeBottomLine = findViewById(R.id.vLoginCodeBottomLine);
		pwdBottomLine = findViewById(R.id.vLoginPwdBottomLine);
		pwdAgainBottomLine = findViewById(R.id.vLoginPwdBottomLineAgain);

		phoneIcon = findViewById(R.id.ivLoginPhoneIcon);
		codeIcon = findViewById(R.id.ivLoginCodeIcon);
		pwdIcon = findViewById(R.id.ivLoginPwdIcon);
		pwdAgainIcon = findViewById(R.id.ivLoginPwdIconAgain);

		callStatusText = findViewById(R.id.tvLoginCodeShowCallStatus);

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Each focus listener paints its field's underline in the accent colour while focused and
		// back to the border colour when focus leaves. The icon is set to the same drawable either
		// way.
		phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				phoneIcon.setImageResource(R.drawable.login_phone_icon_invalid);
				phoneBottomLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
			} else {
				phoneIcon.setImageResource(R.drawable.login_phone_icon_invalid);
				phoneBottomLine.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
			}
		});

		codeEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				codeIcon.setImageResource(R.drawable.login_verification_code_invalid);
				codeBottomLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
			} else {
				codeIcon.setImageResource(R.drawable.login_verification_code_invalid);
				codeBottomLine.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
			}
		});

		pwdEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				pwdIcon.setImageResource(R.drawable.login_pwd_icon_invalid);
				pwdBottomLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
			} else {
				pwdIcon.setImageResource(R.drawable.login_pwd_icon_invalid);
				pwdBottomLine.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
			}
		});

		pwdAgainEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				pwdAgainIcon.setImageResource(R.drawable.login_pwd_icon_invalid);
				pwdAgainBottomLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
			} else {
				pwdAgainIcon.setImageResource(R.drawable.login_pwd_icon_invalid);
				pwdAgainBottomLine.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mobile = s.toString();
				// Any non-empty phone enables submit, but get-code needs exactly eleven
				// characters. Eleven digits enable both buttons, and deleting one leaves submit on
				// and get-code off. Clearing the field turns submit off but leaves get-code as it
				// was.
				if(mobile.length() > 0) {
					setButtonEnabled(submitButton, true);
					if(mobile.length() == 11) {
						setButtonEnabled(getCodeButton, true);
					} else {
						setButtonEnabled(getCodeButton, false);
					}
				} else {
					setButtonEnabled(submitButton, false);
				}
			}
		});
		// Get-code starts disabled before task(), so a showOldPhone callback from the presenter
		// can enable it without this line overriding it.
		setButtonEnabled(getCodeButton, false);
		presenter.task();
	}

	@Override
	public void onClick(View v) {
		// Every click is reported to the tracker before dispatch.
		ViewEventTracker.onClick(v);
		int id = v.getId();
		if (id == R.id.tvLoginButton) {
			// Clearing focus from all four fields returns their underlines to the border colour
			// before submitting.
			phoneEdit.clearFocus();
			codeEdit.clearFocus();
			pwdEdit.clearFocus();
			pwdAgainEdit.clearFocus();

			TextViewUtils.hideSoftInput(this);
			// submit
			presenter.submit(
					new ForgotPwdParams.Builder()
							.withPhone(phoneEdit.getText().toString())
							.withCode(codeEdit.getText().toString())
							.withPwd(pwdEdit.getText().toString())
							.withPwd2(pwdAgainEdit.getText().toString())
							.build());

		} else if (id == R.id.tvLoginGetCodeButton) {
			// get code
			presenter.getSms(phoneEdit.getText().toString());
			// Makes sure the code field can take focus once the code has been requested.
			codeEdit.setFocusable(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void showOldPhone(String phone) {
		// setText fires the phone watcher, so a non-empty number enables submit. The field is then
		// locked, and get-code is forced on whatever the length, for example for a ten-character
		// number that the watcher just disabled.
		phoneEdit.setText(phone);
		phoneEdit.setEnabled(false);
		setButtonEnabled(getCodeButton, true);
	}

	@Override
	public void setSmsBtnEnable(boolean enable) {
		setButtonEnabled(getCodeButton, enable);
	}

	@Override
	public void refreshSmsBtnText(String text) {
		getCodeButton.setText(text);
	}

	@Override
	public void setCallStatus(boolean isVisible) {
		// GONE rather than INVISIBLE, so the hidden text takes no layout space.
		callStatusText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Skips a null button. Enabled buttons get the dark text colour and disabled ones white, and
	 * the colour is set together with the enabled flag.
	 */
	private void setButtonEnabled(Button button, boolean enabled) {
		if (button != null) {
			if (enabled) {
				button.setTextColor(ContextCompat.getColor(this, R.color.ysf_black_222222));
			} else {
				button.setTextColor(ContextCompat.getColor(this, R.color.white));
			}
			button.setEnabled(enabled);
		}
	}

}
