package com.obdatix.location.event;

/**
 * Posted on LifecycleEventBus when a location attempt ends; the located city is then in
 * SPUtil.getLocationCity.
 */
public class LocationResultEvent {
}
