package com.galrarel.customer.signin.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tells whether the app is in the foreground; the app provides it at /service/foreground.
 */
public interface IForegroundProvider extends IProvider {

    boolean getForegroundStatus();
}
