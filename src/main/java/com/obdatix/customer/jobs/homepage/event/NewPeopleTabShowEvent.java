/*
 * Event-bus event carrying a public show flag for the new-user tab; every instance returns tag 4.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.quanovan.qeventbus.EventBusApi;

import java.io.Serializable;

public class NewPeopleTabShowEvent implements EventBusApi.Tagged, Serializable {
    public boolean mNewPeopleShow;

    public NewPeopleTabShowEvent(boolean show) {
        this.mNewPeopleShow = show;
    }

    @Override
    public int getTag() {
        return 4;
    }
}
