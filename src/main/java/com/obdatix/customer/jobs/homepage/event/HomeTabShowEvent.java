/*
 * Event-bus event carrying one flag, set at construction and changeable later, for whether the
 * location layer should be checked for display; every instance returns tag 2.
 */
package com.obdatix.customer.jobs.homepage.event;

import com.quanovan.qeventbus.EventBusApi;

import java.io.Serializable;

public class HomeTabShowEvent implements EventBusApi.Tagged, Serializable {
    /**
     *地区图层是否要检测展示
     */
    private boolean mIsLocationShow;

    public HomeTabShowEvent(boolean isShow) {
        this.mIsLocationShow = isShow;
    }

    public boolean isLocationShow() {
        return mIsLocationShow;
    }

    /**
     * This is a setter despite its name: it overwrites the flag that isLocationShow() returns.
     */
    public void isLocationShow(boolean mIsLocationShow) {
        this.mIsLocationShow = mIsLocationShow;
    }

    @Override
    public int getTag() {
        return 2;
    }
}
