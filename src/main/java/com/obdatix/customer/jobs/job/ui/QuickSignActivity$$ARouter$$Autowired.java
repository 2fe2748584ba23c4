/*
 * Gets the serialization service from ARouter, then casts the target to QuickSignActivity and
 * stores the provider ARouter builds for the update-user-info path.
 */
package com.obdatix.customer.jobs.job.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

public class QuickSignActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuickSignActivity substitute = (QuickSignActivity) target;
    // The field is package-private, so this class in the same package can assign it directly.
    substitute.userInfoUpdateProvider = (IUserInfoUpdateProvider)ARouter.getInstance().build("/login/updateUserInfo").navigation();
  }
}
