/*
 * Router-registered provider at /login/updateUserInfo that forwards user-info updates and the
 * clear-all call to LoginHelper's static methods, passing the context and user through unchanged.
 */
package com.obdatix.customer.login.providerimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

@Route(path = "/login/updateUserInfo")
public class UserInfoProviderImpl implements IUserInfoUpdateProvider {

    @Override
    public void updateUserInfo(Context context, UserMode userMode) {
        LoginHelper.GetLoginUserInfo(context, userMode);
    }


    @Override
    public void clearAllUserByOver(Context context) {
        LoginHelper.ClearAllUserByOver(context);
    }

    @Override
    public void init(Context context) {

    }
}
