package com.obdatix.mobile.platform.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obdatix.mobile.platform.api.entity.UserMode;

/**
 * The login part's service (route "/login/updateUserInfo") that keeps or clears the logged-in
 * user.
 */
public interface IUserInfoUpdateProvider extends IProvider {

    void updateUserInfo(Context context, UserMode userMode);

    void clearAllUserByOver(Context context);
}
