/*
 * Event bus message carrying one boolean value, always posted under the fixed tag 1.
 */
package com.obdatix.customer.task.event;

import com.quanovan.qeventbus.EventBusApi;

public class FlagEvent implements EventBusApi.Tagged {

    public boolean value;

    public FlagEvent(boolean value) {
        this.value = value;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
