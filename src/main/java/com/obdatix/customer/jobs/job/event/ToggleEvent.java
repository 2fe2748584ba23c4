package com.obdatix.customer.jobs.job.event;

import com.quanovan.qeventbus.EventBusApi;

/**
 * Event identified by tag 1 on EventBusApi, carrying a single public checked flag set at
 * construction.
 */
public class ToggleEvent implements EventBusApi.Tagged {
    public boolean checked;

    public ToggleEvent(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
