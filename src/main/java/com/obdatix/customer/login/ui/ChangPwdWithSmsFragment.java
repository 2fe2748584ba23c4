/*
 * Fragment that lets the user set a new password with an SMS code. onCreate builds a
 * ModifyPwdPresenter with this view, and every later call goes through the inherited presenter
 * field. onViewCreated binds the phone, password, code and SMS-button views, wires both buttons
 * and then calls presenter.task(). The SMS button sends the phone field's text to getSms, and
 * submit hides the keyboard and passes the code and new password on. The presenter fills the phone
 * field and sets the SMS button's enabled state and label through the view callbacks.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.SmsLoginContract;
import com.obdatix.customer.login.presenter.ModifyPwdPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

public class ChangPwdWithSmsFragment extends AbsFragment<SmsLoginContract.SmsLoginPresenter> implements SmsLoginContract.SmsLoginView{

	private QtsItemEditText phoneEdit;
	private QtsItemEditText pwdEdit;
	private AppCompatTextView smsButton;
	private AppCompatEditText smsCodeEdit;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ModifyPwdPresenter(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.login_change_pwd_sms_fragment, container, false);
	}

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		phoneEdit = view.findViewById(R.id.qietPhone);
		pwdEdit = view.findViewById(R.id.qtetPwd);
		smsButton = view.findViewById(R.id.tvSmsBtn);
		smsCodeEdit = view.findViewById(R.id.etSms);

		AppCompatTextView loginButton = view.findViewById(R.id.tvLoginButton);
		smsButton.setOnClickListener(this::onSmsClick);
		loginButton.setOnClickListener(this::onSubmitClick);
		// This runs only after the fields are assigned, so any callback it triggers, such as
		// showPhone, finds them set.
		presenter.task();
	}

	final void onSmsClick(View view) {
		presenter.getSms(phoneEdit.getContentText());
	}

	final void onSubmitClick(View view) {
		TextViewUtils.hideSoftInput(getActivity());
		// The SMS code goes first and the new password second.
		presenter.submit(smsCodeEdit.getText().toString(), pwdEdit.getContentText());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void showPhone(String phone) {
		phoneEdit.setContentText(phone);
	}

	@Override
	public void setSmsBtnEnable(boolean enable) {
		smsButton.setEnabled(enable);
	}

	@Override
	public void refreshSmsBtnText(String text) {
		smsButton.setText(text);
	}

}
