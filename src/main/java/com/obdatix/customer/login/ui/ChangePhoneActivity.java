/*
 * Screen for moving the account to a new phone number after SMS verification. initView builds a
 * ChangePhonePresenter, binds the views, wires the listeners and then calls presenter.task(),
 * which can fill the old number through showOldPhone. Two things set the SMS button's enabled
 * state: the new-number watcher and the presenter through setSmsBtnEnable. Whichever runs last
 * decides the state, and the presenter also sets the label through refreshSmsBtnText. Submit sends
 * the new number and the typed code to the presenter.
 */
package com.obdatix.customer.login.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.LoginContract;
import com.obdatix.customer.login.presenter.ChangePhonePresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

@Route(path = "/login/change_phone", name = "更改手机号")
public class ChangePhoneActivity extends AbsBackActivity<LoginContract.LoginPresenter> implements LoginContract.LoginView {

	private QtsItemEditText oldPhoneEdit;
	private QtsItemEditText newPhoneEdit;
	private AppCompatTextView smsButton;
	private AppCompatEditText smsCodeEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.login_change_phone_activity;
	}

	@Override
	protected void initView() {
		setTitle(R.string.login_change_phone_title);
		new ChangePhonePresenter(this);
		oldPhoneEdit = findViewById(R.id.qietOldPhone);
		newPhoneEdit = findViewById(R.id.qietNewPhone);
		smsCodeEdit = findViewById(R.id.etSms);

		smsButton = findViewById(R.id.tvSmsBtn);
		Button loginButton = findViewById(R.id.btnSubmit);
		smsButton.setOnClickListener(this::onSmsClick);
		newPhoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only at exactly eleven characters. With ten it stays
				// disabled, the eleventh character enables it, and a twelfth disables it again.
				if(s.toString().length() == 11) {
					smsButton.setEnabled(true);
				} else {
					smsButton.setEnabled(false);
				}
			}
		});
		loginButton.setOnClickListener(this::onSubmitClick);
		presenter.task();
	}

	final void onSmsClick(View view) {
		// Puts the cursor in the code field so the user can type the code next.
		smsCodeEdit.requestFocus();
		presenter.getSmsCode(newPhoneEdit.getContentText());
	}

	final void onSubmitClick(View view) {
		presenter.submit(newPhoneEdit.getContentText(), smsCodeEdit.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void showOldPhone(String phone) {
		oldPhoneEdit.setContentText(phone);
	}

	@Override
	public void setSmsBtnEnable(boolean enable) {
		smsButton.setEnabled(enable);
	}

	@Override
	public void refreshSmsBtnText(String text) {
		smsButton.setText(text);
	}

	@Override
	public void finish() {
		// The keyboard is hidden before the activity closes so it does not stay up over the
		// previous screen.
		TextViewUtils.hideSoftInput(this);
		super.finish();
	}
}
