/*
 * Event-bus event that wraps a NewUserInfo object exactly as passed, null included, in a public
 * field; every instance returns tag 5.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.obdatix.customer.jobs.homepage.entity.NewPeopleResourceEntity;
import com.quanovan.qeventbus.EventBusApi;

import java.io.Serializable;

public class NewUserInfoEvent implements EventBusApi.Tagged, Serializable {
    public NewPeopleResourceEntity.NewUserInfo userInfo;

    public NewUserInfoEvent(NewPeopleResourceEntity.NewUserInfo data) {
        this.userInfo = data;
    }

    @Override
    public int getTag() {
        return 5;
    }
}
