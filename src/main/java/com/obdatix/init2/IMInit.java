/*
 * Initializes the IM utilities in every process; only in the main process does it also register IM
 * activity lifecycle callbacks on the Application.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.QtsTinkerApplicationLike;
import com.obdatix.customer.message.im.utils.ImUtil;
import com.obdatix.lib.base.init.BaseInitializer;
import com.quanovan.mobile.qtstim.callbacks.ImActivityLifecycleCallbacks;
import com.tencent.imsdk.session.SessionWrapper;

/**
 * @desc IM 初始化
 */
public class IMInit extends BaseInitializer {

    @Override
    public String tag() {
        return "IMInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 4;
    }

    @Override
    protected void onAppCreate(Application application) {
        ImUtil.init(application);
        if(SessionWrapper.isMainProcess(application)){
            // getInstance returns the Application stored by the QtsTinkerApplicationLike
            // constructor.
            QtsTinkerApplicationLike.getInstance().registerActivityLifecycleCallbacks(new ImActivityLifecycleCallbacks());
        }
    }

}
