/*
 * Fills CollectionJobsFragment's injected field: inject casts the target to CollectionJobsFragment
 * and sets userInfoProvider from the "/login/updateUserInfo" route, and ARouter runs it when the
 * fragment calls inject in onCreate.
 */
package com.obdatix.customer.jobs.job.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

public class CollectionJobsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a CollectionJobsFragment.
    CollectionJobsFragment substitute = (CollectionJobsFragment)target;
    substitute.userInfoProvider = (IUserInfoUpdateProvider) ARouter.getInstance().build("/login/updateUserInfo").navigation();
  }
}
