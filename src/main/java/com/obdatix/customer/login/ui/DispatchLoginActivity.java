/*
 * Trampoline activity. initView hands the intent extras to LoginEntryState, which starts the
 * chosen login screen, and onResume finishes this activity the next time it returns to the
 * foreground.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.navigation.LoginEntryState;
import com.obdatix.lib.base.BaseActivity;

/**
 * 登录注册dispatch页面
 */
@Route(path = "/login/login", name = "快捷注册登录")
public class DispatchLoginActivity extends BaseActivity {

	/**
	 * The first resume follows creation and must not close the page; any later resume does.
	 */
	private boolean isFirstResume = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setImmersedMode(this, false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_dispatch_activity;
	}

	@Override
	protected void initView() {
		// The same extras, which may be null, both select the entry state and are forwarded to the
		// started screen.
		Bundle bundle = getIntent().getExtras();
		LoginEntryState.getInstance(bundle).startLoginActivity(this, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Close this page once the user comes back from the started login screen
		if (isFirstResume) {
			isFirstResume = false;
		} else {
			finish();
		}
	}
}
