/*
 * Fragment for changing the password by typing the old one and the new one twice. onCreate builds
 * a ChangePwdPresenter with this view. onViewCreated binds the fields, wires the submit button and
 * then calls presenter.task(), whose showPhone callback writes the account phone into its field.
 * On submit the keyboard is hidden first, then the three password strings go to the presenter.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.BindPhoneContract;
import com.obdatix.customer.login.presenter.ChangePwdPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

public class ChangePwdFragment extends AbsFragment<BindPhoneContract.BindPhonePresenter> implements BindPhoneContract.BindPhoneView{

	private AppCompatTextView submitButton;
	private QtsItemEditText phoneEdit;
	private QtsItemEditText oldPwdEdit;
	private QtsItemEditText newPwdEdit;
	private QtsItemEditText checkPwdEdit;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ChangePwdPresenter(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.login_change_pwd_fragment, container, false);
	}

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		phoneEdit = view.findViewById(R.id.qietPhone);
		oldPwdEdit = view.findViewById(R.id.qietOldPwd);
		newPwdEdit = view.findViewById(R.id.qietNewPwd);
		checkPwdEdit = view.findViewById(R.id.qietCheckPwd);
		submitButton = view.findViewById(R.id.tvLoginButton);
		submitButton.setOnClickListener(this::onSubmitClick);
		presenter.task();
	}

	final void onSubmitClick(View view) {
		TextViewUtils.hideSoftInput(getActivity());
		// The order is old password, new password, then the repeated new password. The phone
		// field's text is not passed.
		presenter.submit(oldPwdEdit.getContentText(), newPwdEdit.getContentText(), checkPwdEdit.getContentText());
	}

	@Override
	public void showPhone(String phone) {
		phoneEdit.setContentText(phone);
	}
}
