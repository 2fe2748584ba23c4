package com.drabevia.sdk.mdsdk;

/** Receives the parsed answer of a task status request, or the error that stopped it. */
public interface ResponseListener {
    void onResponse(AdResponse response);

    void onError(Exception exception);
}
