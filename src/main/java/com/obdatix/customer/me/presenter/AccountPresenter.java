/*
 * Drives the account screen: it shows the stored phone number, opens the change-phone and
 * change-password routes, and asks the server whether the account can be logged off. The
 * change-phone route is started for a result with request code 1, and onActivityResult reads the
 * new number from that result or falls back to the stored phone. checkAccount sends an empty
 * parameter map and passes the outcome to the view as either a logoff prompt or a logoff failure
 * message.
 */
package com.obdatix.customer.me.presenter;

import android.app.Activity;
import android.content.Intent;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.contract.AccountContract;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.customer.me.service.response.CheckAccountResp;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.HashMap;

public class AccountPresenter extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {
    private AccountCenterApi accountService;
    private static final String NEW_PHONE_KEY = "newPhone";

    public AccountPresenter(AccountContract.AccountView view) {
        super(view);
        // One API proxy is built per presenter and reused by every checkAccount call.
        accountService = ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void task() {
        mView.showPhone(DBUtil.getPhone(mView.getViewActivity()));
    }

    @Override
    public void gotoChangePhone() {
        // Request code 1 must match the check in onActivityResult; with any other code the
        // returned number would never reach the view.
        RouteBuilder.newInstance("/login/change_phone").navigation((Activity) mView.getViewActivity(), 1);
    }

    @Override
    public void gotoChangePwd() {
        RouteBuilder.newInstance("/login/change_pwd").navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                mView.showPhone(data.getStringExtra(NEW_PHONE_KEY));
            } else {
                mView.showPhone(DBUtil.getPhone(mView.getViewActivity()));
            }
        }
    }

    @Override
    public void checkAccount() {
        HashMap<String, String> params = new HashMap<>();
        accountService.checkAccount(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<CheckAccountResp>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<CheckAccountResp>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<CheckAccountResp> baseObjectBasicResponse) {
                        // showLogoff gets the mobile only when the call succeeded and carried
                        // data; otherwise it is still called, with null.
                        if (baseObjectBasicResponse.getSuccess() && baseObjectBasicResponse.getData() != null) {
                            mView.showLogoff(baseObjectBasicResponse.getData().getMobile());
                        } else {
                            mView.showLogoff(null);
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // Code 6000 goes to the view as a logoff failure with the server's
                        // message; every other business error keeps the observer's default
                        // handling.
                        if (e.getCode() == 6000) {
                            mView.showLogoffFail(e.getMsg());
                        } else
                            super.onBusinessError(e);
                    }
                });
    }
}
