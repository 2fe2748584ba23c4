/*
 * Hosts the password-change pages in a ViewPager under a two-tab strip. The tab strip and the
 * pager are kept in step both ways: selecting a tab moves the pager, and swiping the pager selects
 * the tab at the same position. The tab order built here must therefore match the adapter's page
 * order.
 */
package com.obdatix.customer.login.ui;

import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.adapter.ChangePwdPagerAdapter;
import com.obdatix.customer.login.entity.TabData;
import com.obdatix.lib.base.BaseBackActivity;

import java.util.ArrayList;

@Route(path = "/login/change_pwd", name = "更改密码")
public class ChangePwdActivity extends BaseBackActivity {
	private ViewPager viewPager;
	private CommonTabLayout tabLayout;
	
	@Override
	protected int getLayoutId() {
		return R.layout.login_change_pwd;
	}

	@Override
	protected void initView() {
		setTitle(R.string.login_change_pwd_title);

		setDividerVisible(false);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.vpChangePwd);
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		tabEntities.add(new TabData(getString(R.string.login_pwd_modify_title)));
		tabEntities.add(new TabData(getString(R.string.login_sms_pwd_modify_title)));
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);
			}

			// Reselecting the current tab needs no action because the pager already shows that
			// page.
			@Override
			public void onTabReselect(int position) {

			}
		});

		viewPager.setAdapter(new ChangePwdPagerAdapter(getSupportFragmentManager()));
		// Setting the limit to the page count keeps every page's fragment alive while another is
		// shown, so a swipe does not tear down a page's view or presenter.
		viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
