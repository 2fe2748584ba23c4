/*
 * Answers foreground queries for the ARouter service at /service/foreground by reading the shared
 * ImageInit.isForeground flag on each call; init keeps no state.
 */
package com.obdatix.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.customer.signin.service.IForegroundProvider;
import com.obdatix.init2.ImageInit;

/**
 * function: 是否处于前台
 */
@Route(path = "/service/foreground")
public class ImplForegroundProvider implements IForegroundProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean getForegroundStatus() {
        return ImageInit.isForeground;
    }

}
