/*
 * Event bus message carrying a single int value, posted under the fixed tag 20.
 */
package com.obdatix.customer.task.event;

import com.quanovan.qeventbus.EventBusApi;

public class IntEvent implements EventBusApi.Tagged {

    public int value;

    public IntEvent(int value) {
        this.value = value;
    }

    @Override
    public int getTag() {
        return 20;
    }
}
