package com.obdatix.common.commonadapter.listener;

import com.obdatix.common.commonadapter.a.LoadMoreMarker;

/**
 * A row's callback that an adapter hands to its holders (registerHolderCallBack); holders read it
 * back with getHolderCallback.
 */
public interface HolderCallback extends LoadMoreMarker {
}
