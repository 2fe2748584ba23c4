/*
 * Hosts four SignFragment pages in a ViewPager with tabs. Each page is created with one of the
 * type constants below, and the activity opens on the page named by the "selectedIndex" int extra,
 * both at start and when a new intent arrives. Through PhoneActionListener it places a call or
 * opens an SMS composer. When the runtime permission is missing, it requests it and keeps the
 * number so onRequestPermissionsResult can finish the action.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.TabLayoutUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.MyFragmentPagerAdapter;
import com.obdatix.customer.jobs.job.contract.ViewContract;
import com.obdatix.customer.jobs.job.callback.PhoneActionListener;
import com.obdatix.customer.jobs.job.presenter.ContractPresenterImpl;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/jobs/sign_archive")
public class SignArchiveActivity extends AbsBackActivity<ViewContract.ContractPresenter> implements ViewContract.ContractView, PhoneActionListener {

    /**
     * Type strings handed to SignFragment.newInstance. SignFragment compares against them to
     * choose tracking ids and to show the time filter only for ALL_TYPE, and it also tests the
     * literal "all" directly, so ALL_TYPE's value is relied on as written.
     */
    public static final String ALL_TYPE = "all";
    public static final String HAD_SEND_TYPE = "hadSend";
    public static final String ON_GOING_TYPE = "onGoing";
    public static final String IS_OVER_TYPE = "isOver";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Zero-based page index, in the same order as tabTitles and the fragments added in
     * initViewPager.
     */
    private int selectedIndex;
    /**
     * Tab titles are matched to pages by position, so this order must follow the order of
     * fragments.add calls.
     */
    private List<String> tabTitles = Arrays.asList("全部", "已报名", "进行中", "已完成");
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Kept across a permission request so the result callback knows which number to call or text.
     */
    private String phoneNumber;
    private Context context;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras, not the
        // launching ones.
        setIntent(intent);
        if (getIntent() == null || getIntent().getExtras() == null) {
            selectedIndex = 0;
        }
        selectedIndex = getIntent().getIntExtra("selectedIndex", 0);

        // Only moves the pager once it has been built by initView.
        if (viewPager != null && fragments.size() > 0) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.sing_record));
        setDividerVisible(false);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Stored for the later permission checks and toasts.
        context = this;
        if (getIntent() != null) {
            selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        }

        tabLayout = findViewById(R.id.pager_tabs);
        viewPager = findViewById(R.id.viewpager);
        initViewPager();

        new ContractPresenterImpl(this, getIntent().getExtras());
        presenter.task();
    }


    public void initViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // One page per type, added in tab order: all, signed up, in progress, finished.
        SignFragment allFragment = SignFragment.newInstance(ALL_TYPE);
        SignFragment hadSendFragment = SignFragment.newInstance(HAD_SEND_TYPE);
        SignFragment onGoingFragment = SignFragment.newInstance(ON_GOING_TYPE);
        SignFragment isOverFragment = SignFragment.newInstance(IS_OVER_TYPE);
        fragments.add(allFragment);
        fragments.add(hadSendFragment);
        fragments.add(onGoingFragment);
        fragments.add(isOverFragment);

        // The adapter is built once and given the titles it reports per page.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setStrings(tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        // The tabs are generated from the adapter's page titles, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);

        TabLayoutUtils.setIndicator(context, tabLayout, 20, 20);

        // Applied after the adapter is set, so the requested page exists when the pager moves to
        // it.
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void accessPhoneCall(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // Below API 23 permissions are granted at install, so the action proceeds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 110 is matched by the CALL_PHONE branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(SignArchiveActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE}, 110);
            } else {
                callPhone(phoneNumber);
            }
        } else {
            callPhone(phoneNumber);
        }
    }

    @Override
    public void accessSMS(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 is matched by the SEND_SMS branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(SignArchiveActivity.this,
                        new String[]{Manifest.permission.SEND_SMS}, 101);
            } else {
                sendSms(phoneNumber);
            }
        } else {
            sendSms(phoneNumber);
        }
    }

    private void callPhone(String phoneNumber) {
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Checks again because this method is also reached from the pre-M branch and from the
        // result callback. Without CALL_PHONE, starting ACTION_CALL would throw, so a denial toast
        // is shown instead.
        if (ActivityCompat.checkSelfPermission(SignArchiveActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.call_denied));
            return;
        }
        startActivity(call);
    }

    private void sendSms(String mobile) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number; this
        // code sends nothing itself.
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty grantResults array means the request was cancelled. Only one permission
                // is requested, so the first entry decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSms(phoneNumber);
                } else {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.sms_denied));
                }
                break;
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(R.string.call_denied));
                }
                break;
            default:
                // Request codes this class did not issue go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
