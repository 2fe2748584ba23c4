/*
 * Fills UserAuthActivity's autowired provider field: inject casts its target to UserAuthActivity,
 * so any other object throws ClassCastException, and assigns the provider looked up at route
 * /login/updateUserInfo.
 */
package com.obdatix.customer.me.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

public class UserAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAuthActivity substitute = (UserAuthActivity)target;
    // Direct assignment works because userInfoUpdateProvider has package visibility in
    // UserAuthActivity.
    substitute.userInfoUpdateProvider = (IUserInfoUpdateProvider) ARouter.getInstance().build("/login/updateUserInfo").navigation();
  }
}
