/*
 * Payload-free event bus message whose getTag returns 2.
 */
package com.obdatix.common.event;

import com.quanovan.qeventbus.EventBusApi;

public class SimpleEvent implements EventBusApi.Tagged {
	public SimpleEvent() {
	}

	@Override
	public int getTag() {
		return 2;
	}

}
