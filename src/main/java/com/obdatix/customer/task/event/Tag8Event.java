/*
 * Event bus signal with no payload, identified only by tag 8.
 */
package com.obdatix.customer.task.event;

import com.quanovan.qeventbus.EventBusApi;

public class Tag8Event implements EventBusApi.Tagged {

	@Override
	public int getTag() {
		return 8;
	}

}
