package com.obdatix.qtsconfigurationcenter.callback;

/** The callback that the app's callers hand to ConfigCenter.updateConfigs. */
public interface ConfigCallback extends com.obdatix.qtsconfigurationcenter.api.ConfigCallback {
}
