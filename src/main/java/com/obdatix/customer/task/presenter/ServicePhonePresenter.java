/*
 * Subclass of TaskDetailPresenter2 that replaces the contact-service action with
 * ApiSignUtil.launchPhone, passing the view's activity and the fixed PHONE_NUMBER; everything else
 * is inherited.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.customer.task.contract.TaskDetailContract;

/**
 *  细分客服电话点击逻辑 拦截
 */

public class ServicePhonePresenter extends TaskDetailPresenter2{

    private static final String PHONE_NUMBER = "0571-00000000";

    public  ServicePhonePresenter (TaskDetailContract.View2 mView) {
        super(mView);
    }

    @Override
    public void contractService() {
        //拨打客服电话
          ApiSignUtil.launchPhone(mView.getActivity(),PHONE_NUMBER);
    }
}
