package com.obdatix.qtsconfigurationcenter.api;

/** The outcome of one configuration request: the data of a successful answer, an error, the end. */
public interface ConfigCallback {
    void onSuccess(String data);

    void onError();

    void onComplete();
}
