package com.obdatix.customer.message.im.utils;

import android.app.Application;

import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.utils.TUIConfigFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;

/** Starts the IM kit for the student app at application start. */
public class ImUtil {
    /** The IM application id of the student app. */
    public static final int SDK_APP_ID = 1400000000;

    public static void init(Application application) {
        TUIKit.init(application, SDK_APP_ID, TUIConfigFactory.getDefaultConfig(application));
        TUIKit.setClientType(ClientTypeHelper.CLIENT_TYPE_STUDENT);
    }
}
