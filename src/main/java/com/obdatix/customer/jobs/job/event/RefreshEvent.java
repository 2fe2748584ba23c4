/*
 * Event with no payload, posted through EventBusApi and identified by tag 2.
 */
package com.obdatix.customer.jobs.job.event;

import com.quanovan.qeventbus.EventBusApi;

public class RefreshEvent implements EventBusApi.Tagged {
    @Override
    public int getTag() {
        return 2;
    }
}
