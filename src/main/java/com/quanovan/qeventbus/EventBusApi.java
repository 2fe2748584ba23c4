/*
 * Contract for posting Tagged events and registering or unregistering observers under a string
 * tag.
 */
package com.quanovan.qeventbus;

public interface EventBusApi {

    interface Tagged{
        int getTag();
    };

    void post(Tagged event);

    void postSticky(Tagged event);

    void register(Object observable, String tag);

    void unregister(Object observable, String tag);
}
