/*
 * Payload-free event bus message whose getTag returns 22.
 */
package com.obdatix.common.event;

import com.quanovan.qeventbus.EventBusApi;

public class RefreshEvent implements EventBusApi.Tagged {
	public RefreshEvent() {
    }

	@Override
	public int getTag() {
		return 22;
	}


}
