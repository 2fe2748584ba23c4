/*
 * Event bus message whose getTag returns 1, carrying one flag that the no-argument constructor
 * sets to true.
 */
package com.obdatix.common.event;

import com.quanovan.qeventbus.EventBusApi;

public class BooleanEvent implements EventBusApi.Tagged {
	public boolean enabled;

	public BooleanEvent() {
		this(true);
	}

	public BooleanEvent(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int getTag() {
		return 1;
	}

}
