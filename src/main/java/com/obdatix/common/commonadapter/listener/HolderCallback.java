package com.obdatix.common.commonadapter.listener;

public interface HolderCallback {
}
