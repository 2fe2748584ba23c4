package com.obdatix.location.event;

/** Posted on the event bus when a location lookup has ended; the city found is kept by SPUtil. */
public class LocationResultEvent {
}
