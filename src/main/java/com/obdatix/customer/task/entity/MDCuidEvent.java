/*
 * Event that carries a user id string and is posted through the event bus under a fixed tag.
 */
package com.obdatix.customer.task.entity;

import com.quanovan.qeventbus.EventBusApi;

public class MDCuidEvent implements EventBusApi.Tagged {

    public MDCuidEvent(String cuid){
        this.cuid = cuid;
    }
    /**
     * 用户id
     */
    public String cuid;

    /**
     * Returns the constant 3 for every instance, so all such events share one tag.
     */
    @Override
    public int getTag() {
        return 3;
    }
}
