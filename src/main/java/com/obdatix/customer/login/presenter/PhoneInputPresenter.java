/*
 * Collects a phone number for binding a mid account and hands it to the code-entry screen. The
 * constructor keeps headImg, mid and midSource from the launch bundle. task() closes the activity
 * when mid is missing. getSmsCode forwards a valid number plus those values with from set to 1,
 * the value LoginCodePresenter sends down its bind path.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.SmsCodeContract;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.ui.LoginCodeActivity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.base.mvp.BasePresenter;

public class PhoneInputPresenter extends BasePresenter<SmsCodeContract.SmsCodeView> implements SmsCodeContract.SmsCodePresenter {

    private static final String HEADIMG_KEY = "headimg";
    private static final String MID_KEY = "mid";
    private static final String MIDSOURCE_KEY = "midsource";

    private LoginApi api;

    private String headImg;
    private String mid;
    private String midSource;

    public PhoneInputPresenter(SmsCodeContract.SmsCodeView view, Bundle bundle) {
        super(view);
        api = ServiceFactory.create(LoginApi.class);
        if (bundle != null) {
            // headImg defaults to an empty string when the bundle has none; mid and midSource stay
            // null when absent, as they do for a null bundle.
            headImg = bundle.getString(HEADIMG_KEY, "");
            mid = bundle.getString(MID_KEY);
            midSource = bundle.getString(MIDSOURCE_KEY);
        }
    }


    @Override
    public void task() {
        // A null mid, from a missing bundle or key, ends the screen with an error toast; otherwise
        // a statistics event is recorded for the entry.
        if (api == null || mid == null) {
            ToastUtils.showShortStr(R.string.login_extras_error);
            ((Activity) mView.getViewActivity()).finish();
        } else {
            StatisticsUtil.simpleStatisticsAction(mView.getViewActivity(), "P0500009");
        }
    }

    @Override
    public void getSmsCode(String phone) {
        // An invalid number only shows the phone hint toast and nothing is launched.
        if (!StringUtils2.checkMobileNumber(phone)) {
            ToastUtils.showShortStr(R.string.login_phone_hint);
        } else {
            // The keys match those LoginCodePresenter reads; from = 1 selects its mid-bind
            // endpoints, and the activity is started for a result with request code 1.
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putInt("from", 1);
            bundle.putString(HEADIMG_KEY, headImg);
            bundle.putString(MID_KEY, mid);
            bundle.putString(MIDSOURCE_KEY, midSource);
            ActivityHelper.startActivityForResult(mView.getViewActivity(), LoginCodeActivity.class, bundle, 1);
        }
    }
}
