/*
 * Event bus message carrying an int array, held as passed, under the fixed tag 23.
 */
package com.obdatix.customer.task.event;

import com.quanovan.qeventbus.EventBusApi;

public class IntArrayEvent implements EventBusApi.Tagged {

    public int[] values;

    public IntArrayEvent(int[] value) {
        this.values = value;
    }

    @Override
    public int getTag() {
        return 23;
    }
}
