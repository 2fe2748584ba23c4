/*
 * Event-bus message identified by the fixed tag 33, posted by the one-click login flow.
 */
package com.obdatix.customer.login.providerimpl;

import com.quanovan.qeventbus.EventBusApi;

public class LoginSuccessEvent implements EventBusApi.Tagged {
    @Override
    public int getTag() {
        return 33;
    }
}
