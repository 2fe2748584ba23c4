/*
 * Event bus message whose getTag returns 25, carrying a key and value string pair.
 */
package com.obdatix.common.event;

import com.quanovan.qeventbus.EventBusApi;

public class DataEvent implements EventBusApi.Tagged {
	public String key;
	public String value;
	public DataEvent(String key,String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public int getTag() {
		return 25;
	}


}
