/*
 * Fills SettingPresenter's @Autowired provider field. inject looks up the object registered with
 * ARouter at "/login/updateUserInfo" and casts it to IUserInfoUpdateProvider. SettingPresenter's
 * constructor starts this by calling ARouter.getInstance().inject(this).
 */
package com.obdatix.customer.me.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

public class SettingPresenter$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe{
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingPresenter substitute = (SettingPresenter)target;
    substitute.userInfoUpdateProvider = (IUserInfoUpdateProvider) ARouter.getInstance().build("/login/updateUserInfo").navigation();
  }
}
