/*
 * Carries a boolean flag on the event bus, identified among tagged events by the fixed tag 32.
 */
package com.galrarel.customer.signin.event;

import com.quanovan.qeventbus.EventBusApi;

/**
 * Event carrying the sign-in state flag.
 */
public class SignInStateEvent implements EventBusApi.Tagged {
    public boolean enabled = false;
    public SignInStateEvent(boolean enabled){
        this.enabled = enabled;
    }
    @Override
    public int getTag() {
        return 32;
    }
}
